/*
 * onSelectedChanged records the row a swipe starts on in mOpenHolder, and only that row gets the
 * button. onChildDraw caps its slide, decides mButtonShown, lays out mButton and, on first use,
 * hooks a touch listener into the list. clearView then leaves the row open or closes it. The
 * listener's next touch-down closes it and may report the tap. close resets the three shared
 * fields together.
 */
package com.daltelio.cinemark.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row to the left uncovers a delete button at its right end, and the row stays open on
 * it. The next touch closes the row; when it lands on the button, actions.onRightClicked gets the
 * row's position. A swipe never removes the row by itself. The screen draws the button by calling
 * onDraw from an ItemDecoration.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    /**
     * Turned into pixels with the screen density in the constructor; at density 2 the button is
     * 180 px wide.
     */
    private static final float BUTTON_WIDTH_DP = 90;
    private static final float TEXT_SIZE_SP = 14;
    private static final String BUTTON_TEXT = "Eliminar";

    private final SwipeControllerActions mActions;
    private final float mButtonWidth;
    private final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mOpenHolder;
    private boolean mButtonShown;
    private RectF mButton;

    public SwipeController(SwipeControllerActions actions, Context context) {
        mActions = actions;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mButtonWidth = BUTTON_WIDTH_DP * metrics.density;
        mButtonPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        // scaledDensity also follows the font size setting; at 1.5 the text is 21 px.
        mTextPaint.setTextSize(TEXT_SIZE_SP * metrics.scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * With this threshold and escape velocity no drag or fling completes the swipe, so onSwiped is
     * never called.
     */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a swipe records the row; the idle call after release has a null holder
        // and is skipped, so mOpenHolder outlives the gesture.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            mOpenHolder = viewHolder;
        }
    }

    /**
     * While dragged the row opens at most the button's width; released fully open it stays there,
     * otherwise it slides back.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder == mOpenHolder) {
            listenTo(recyclerView);
            if (isCurrentlyActive) {
                // Decided only while the finger is down: with a 180 px button, releasing at dX =
                // -200 leaves it shown and at -120 does not; the settle frames cannot change it.
                mButtonShown = dX <= -mButtonWidth;
            }
            if (mButtonShown) {
                // Pins the row at the button's edge however far it is dragged; dX = -300 is drawn
                // as -180.
                dX = -mButtonWidth;
            }
            View item = viewHolder.itemView;
            // The button spans the row's full height at its right end, in list coordinates, which
            // the touch listener tests against.
            mButton = new RectF(item.getRight() - mButtonWidth, item.getTop(), item.getRight(), item.getBottom());
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super.clearView puts the row's translation back to 0, so an open row must be pushed back
        // to the button's width after it.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder == mOpenHolder) {
            if (mButtonShown) {
                viewHolder.itemView.setTranslationX(-mButtonWidth);
            } else {
                close();
            }
        }
    }

    public void onDraw(Canvas c) {
        if (mButton != null) {
            c.drawRect(mButton, mButtonPaint);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent lowers the baseline to
            // centre the text; with ascent -13 and descent 3 it sits 5 px below the centre.
            c.drawText(BUTTON_TEXT, mButton.centerX(), mButton.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }
    }

    private void listenTo(RecyclerView recyclerView) {
        // Adds the listener once per list, since this runs on every frame.
        if (mRecyclerView == recyclerView) {
            return;
        }
        mRecyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (!mButtonShown || e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                boolean onButton = mButton != null && mButton.contains(e.getX(), e.getY());
                // Read before close clears mOpenHolder; NO_POSITION means the row has left the
                // adapter, and nothing is reported.
                int position = mOpenHolder.getAdapterPosition();
                close();
                if (onButton && position != RecyclerView.NO_POSITION) {
                    mActions.onRightClicked(position);
                }
                // Consuming the down keeps the tap from reaching the row beneath it, on or off the
                // button.
                return true;
            }
        });
    }

    private void close() {
        if (mOpenHolder != null) {
            mOpenHolder.itemView.setTranslationX(0);
        }
        mOpenHolder = null;
        mButtonShown = false;
        mButton = null;
        if (mRecyclerView != null) {
            // Redraws the list so onDraw sees the null button and stops painting it.
            mRecyclerView.invalidate();
        }
    }
}
