/*
 * Binds MusicItem rows for one of two layouts chosen by listType. A value of 3 uses
 * item_music_list with 120-pixel covers, and any other value uses item_popular_music_list with
 * 200-pixel covers. Each bind fills in the row number, the title with its last extension removed
 * and the artist appended, a generated gradient cover, and a "mm : ss" duration. It then attaches
 * play and confirm listeners for that position. playingPosition and playingIcon are shared with
 * PlayButtonClickListener, which updates them as rows start and pause.
 */
package gallery.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import model.MusicItem;

import com.garrotix.wifi.wificam.activity.R;

import listener.MusicActionListener;

import player.MusicPlayerHolder;

import graphics.ColorPalette;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class MusicAdapter extends RecyclerView.Adapter {
    public final List items;
    public MusicActionListener actionListener;
    public final MusicPlayerHolder player;
    public final int listType;
    /**
     * Starts at 0, so before any tap row 0 counts as the current row; playingIcon stays null until
     * the first play tap.
     */
    public int playingPosition;
    public ImageView playingIcon;

    public MusicAdapter(List list, MusicPlayerHolder player, int listType, AssetManager assetManager) {
        this.items = list;
        this.player = player;
        this.listType = listType;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) vh;
        MusicItem musicItem = (MusicItem) this.items.get(position);
        if (musicViewHolder.positionText != null) {
            // The number is shown 1-based, so position 0 reads as 1.
            musicViewHolder.positionText.setText(String.valueOf(position + 1));
        }
        String title = musicItem.title;
        // Only the text after the last dot is cut: "song.v2.mp3" becomes "song.v2". A title with
        // no dot is kept whole.
        if (title != null && title.contains(".")) {
            title = title.substring(0, title.lastIndexOf("."));
        }
        musicViewHolder.songText.setText(title);
        if (!TextUtils.isEmpty(musicItem.artist)) {
            // The artist is joined with a hyphen and no spaces, e.g. "Song-Artist".
            musicViewHolder.songText.append("-" + musicItem.artist);
        }
        // Placeholder cover: a gradient seeded by the title with its first letter drawn on top
        if (musicViewHolder.icon != null) {
            int size = this.listType == 3 ? 120 : 200;
            String label = "Music";
            if (title != null) {
                label = title;
            }
            // Seeding Random with the label's hash gives the same title the same two colours on
            // every bind.
            long hashCode = label.hashCode();
            Random random = new Random(hashCode);
            int[] colors = ColorPalette.colors;
            // nextInt(19) returns 0 to 18, so ColorPalette.colors needs at least 19 entries.
            int startIndex = random.nextInt(19);
            int startColor = colors[startIndex];
            int endIndex = random.nextInt(19);
            int endColor = colors[endIndex];
            // The end colour is drawn again from the same seeded Random until it differs from the
            // start, so the gradient always has two colours.
            while (startColor == endColor) {
                endColor = colors[random.nextInt(19)];
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new LinearGradient(0.0f, 0.0f, (float) size, (float) size, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0.0f, 0.0f, (float) size, (float) size, paint);
            String trim = label.trim();
            // A title that is blank after trimming falls back to "M". A null title becomes
            // "Music", which also yields "M".
            String initial = trim.isEmpty() ? "M" : trim.substring(0, 1).toUpperCase();
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            // The text is half the cover's height: 60 for a 120 cover and 100 for a 200 cover.
            paint.setTextSize(((float) Math.min(size, size)) * 0.5f);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            float center = (float) (size / 2);
            // Moves the baseline so the glyph box sits centred. On a 200 cover, if top were -50
            // and bottom 10, y = 100 + 25 - 5 = 120.
            canvas.drawText(initial, center, (float) ((int) (center - (top / 2.0f) - (bottom / 2.0f))), paint);
            musicViewHolder.icon.setImageBitmap(bitmap);
        }
        int duration = musicItem.duration;
        // Negative durations show as 00 : 00.
        if (duration < 0) {
            duration = 0;
        }
        int seconds = duration / 1000;
        // duration is in milliseconds. For example, 125000 gives 125 s, shown as 02 : 05. Minutes
        // are not folded into hours.
        musicViewHolder.durationText.setText(String.format(Locale.getDefault(), "%02d : %02d", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) }));
        if (musicViewHolder.startIcon != null) {
            // Each bind attaches new listeners with the current position, replacing those left on
            // a recycled row.
            musicViewHolder.startIcon.setOnClickListener(new PlayButtonClickListener(this, position));
        }
        if (musicViewHolder.confirmButton != null) {
            musicViewHolder.confirmButton.setOnClickListener(new MusicDeleteClickListener(this, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This layout choice must match MusicViewHolder, which picks its view IDs with the same
        // listType test.
        View inflate = this.listType == 3 ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_list, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_popular_music_list, viewGroup, false);
        return new MusicViewHolder(this, inflate);
    }
}
