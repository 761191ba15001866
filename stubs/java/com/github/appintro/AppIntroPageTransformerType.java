// Stand-in for the AppIntro library (not served by the registry): the page transition used
// between slides.
package com.github.appintro;

import android.view.View;

public abstract class AppIntroPageTransformerType {

    private AppIntroPageTransformerType() {
    }

    /** position is -1 for the page just left of the screen, 0 on screen, 1 just right of it. */
    abstract void transformPage(View page, float position);

    /** Pages turn about their vertical axis as they slide, like cards flowing past. */
    public static final class Flow extends AppIntroPageTransformerType {

        public static final Flow INSTANCE = new Flow();

        private Flow() {
        }

        @Override
        void transformPage(View page, float position) {
            page.setRotationY(-30f * position);
        }
    }
}
