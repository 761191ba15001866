// Stand-in for the WhyNotImageCarousel library (not served by the registry): the click callback
// this project uses.
package org.imaginativeworld.whynotimagecarousel;

public interface CarouselListener {
    void onClick(int position, CarouselItem carouselItem);
}
