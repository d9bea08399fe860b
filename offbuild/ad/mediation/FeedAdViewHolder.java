/*
 * Holds the child views of one feed ad list item, looked up once from the item view so a
 * RecyclerView can rebind the row without searching its layout again.
 */
package ad.mediation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrotix.wifi.wificam.activity.R;

/**
 * 信息流广告 ViewHolder：缓存广告布局子控件，复用视图
 */
public final class FeedAdViewHolder extends RecyclerView.ViewHolder {

    public  ImageView dislikeIcon;
    public  TextView titleView;
    public  TextView descView;
    public final FrameLayout videoContainer;
    public  Button creativeButton;
    public  RelativeLayout adLogoContainer;

    public FeedAdViewHolder(View itemView) {
        // Each lookup returns null when the item's layout lacks that id; the logo container's id
        // comes from a different R class than the other views.
        super(itemView);
        dislikeIcon = itemView.findViewById(R.id.iv_listitem_dislike);
        titleView = itemView.findViewById(R.id.tv_listitem_ad_title);
        descView = itemView.findViewById(R.id.tv_listitem_ad_desc);
        videoContainer = itemView.findViewById(R.id.iv_listitem_video);
        ImageView iconView = itemView.findViewById(R.id.iv_listitem_icon);
        creativeButton = itemView.findViewById(R.id.tt_creative_btn);
        adLogoContainer = itemView.findViewById(com.ironsource.sdk.mediation.R.id.tt_ad_logo);
    }
}
