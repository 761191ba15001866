// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// callbacks of CardStackLayoutManager about the top card.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    /** ratio grows from 0 to 1 as the drag nears the distance that swipes the card away. */
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    /** Part of the listener; this stand-in has no rewind, so it never calls it. */
    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
