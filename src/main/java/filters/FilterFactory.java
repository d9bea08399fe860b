package filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Makes the GPUImage filter for a FilterCatalog type number. */
public final class FilterFactory {
    public static GPUImageFilter createFilter(Context context, int filterType) {
        switch (filterType) {
            case 11: // powder: a light pink tint
                return new GPUImageRGBFilter(1.0f, 0.92f, 0.96f);
            case 70: // pink
                return new GPUImageRGBFilter(1.0f, 0.8f, 0.9f);
            case 83: // natural: slightly richer colours
                return new GPUImageSaturationFilter(1.2f);
            case 2: // beauty: smooths skin, keeps edges
                return new GPUImageBilateralBlurFilter();
            case 3: // light blue
                return new GPUImageRGBFilter(0.9f, 0.95f, 1.0f);
            case 6: // jelly: vivid colours
                return new GPUImageVibranceFilter(1.0f);
            case 9: // cute: warmer light
                return new GPUImageWhiteBalanceFilter(6500.0f, 0.2f);
            case 69: // oil painting
                return new GPUImageKuwaharaFilter();
            case 17: // black and white
                return new GPUImageGrayscaleFilter();
            case 64: // blur
                return new GPUImageGaussianBlurFilter();
            default: // 1, normal: the image as it is
                return new GPUImageFilter();
        }
    }
}
