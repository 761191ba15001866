// Stand-in for the WhyNotImageCarousel library (org.imaginativeworld.whynotimagecarousel, not served
// by the registry): only the members this project calls. It keeps the items but draws and pages
// none of them, so the current item is always the first one; a click on it goes to the listener.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageCarousel extends FrameLayout {
    private final List<CarouselItem> data = new ArrayList<>();
    private CarouselListener carouselListener;

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (carouselListener != null && !data.isEmpty())
                carouselListener.onClick(0, data.get(0));
        });
    }

    public void setData(List<CarouselItem> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setCarouselListener(CarouselListener carouselListener) {
        this.carouselListener = carouselListener;
    }
}
