// Stand-in for the WhyNotImageCarousel library (not served by the registry): one carousel entry,
// an image address and its caption.
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {
    private final String imageUrl;
    private final String caption;

    public CarouselItem(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
        this.caption = caption;
    }
}
