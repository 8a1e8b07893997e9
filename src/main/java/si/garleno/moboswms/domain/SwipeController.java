package si.garleno.moboswms.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.R;

import static androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_SWIPE;
import static androidx.recyclerview.widget.ItemTouchHelper.LEFT;

/**
 * Swiping a row to the left uncovers one button on its right (the note button). The row stays
 * open until the next touch; a tap on the button calls actions.onRightClicked with the row's
 * adapter position, a tap anywhere else closes it. The RecyclerView must call onDraw from an item
 * decoration, so the button is drawn under the moved row.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    private static final float BUTTON_WIDTH_DP = 100;
    private static final float BUTTON_TEXT_SP = 16;

    private final SwipeControllerActions actions;
    private final Context context;
    private final float buttonWidth;

    private boolean swipeBack = false;
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    private RectF buttonInstance = null;
    private RecyclerView.ViewHolder currentItemViewHolder = null;
    private RecyclerView recyclerView = null;

    public SwipeController(SwipeControllerActions actions, Context context) {
        this.actions = actions;
        this.context = context;
        this.buttonWidth = BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // A row is never swiped away: convertToAbsoluteDirection stops the swipe before it ends.
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // While the finger is lifted the swipe is cancelled, so the row springs back instead of
        // leaving the list; an open button keeps it held back until the next touch.
        if (swipeBack) {
            swipeBack = buttonShowedState != ButtonsState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        this.recyclerView = recyclerView;
        if (actionState == ACTION_STATE_SWIPE) {
            if (buttonShowedState != ButtonsState.GONE) {
                // An open row stays at least one button width to the left.
                dX = Math.min(dX, -buttonWidth);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        if (buttonShowedState == ButtonsState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        currentItemViewHolder = viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                                  final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
            if (swipeBack) {
                // Released past one button width: the button stays open.
                if (dX < -buttonWidth) buttonShowedState = ButtonsState.RIGHT_VISIBLE;

                if (buttonShowedState != ButtonsState.GONE) {
                    setTouchDownListener(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive);
                    setItemsClickable(recyclerView, false);
                }
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchDownListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                                      final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setTouchUpListener(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive);
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchUpListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                                    final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                SwipeController.super.onChildDraw(c, recyclerView, viewHolder, 0F, dY, actionState, isCurrentlyActive);
                recyclerView.setOnTouchListener((touchedView, touchEvent) -> false);
                setItemsClickable(recyclerView, true);
                swipeBack = false;

                // The position is read before the state is cleared, so the tapped row is the
                // one whose button was open.
                if (actions != null && buttonInstance != null && buttonInstance.contains(event.getX(), event.getY())
                        && buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
                    actions.onRightClicked(viewHolder.getAdapterPosition());
                }
                buttonShowedState = ButtonsState.GONE;
                buttonInstance = null;
                currentItemViewHolder = null;
            }
            return false;
        });
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        float corners = 8 * context.getResources().getDisplayMetrics().density;
        float itemLeft = viewHolder.itemView.getRight() - buttonWidth;
        RectF rightButton = new RectF(itemLeft, viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(ContextCompat.getColor(context, R.color.default_blue));
        c.drawRoundRect(rightButton, corners, corners, p);
        drawText(context.getString(R.string.note), c, rightButton, p);

        buttonInstance = buttonShowedState == ButtonsState.RIGHT_VISIBLE ? rightButton : null;
    }

    private void drawText(String text, Canvas c, RectF button, Paint p) {
        p.setColor(ContextCompat.getColor(context, R.color.default_white));
        p.setTextSize(BUTTON_TEXT_SP * context.getResources().getDisplayMetrics().scaledDensity);
        float textWidth = p.measureText(text);
        c.drawText(text, button.centerX() - (textWidth / 2), button.centerY() + (p.getTextSize() / 2), p);
    }

    /**
     * Draws the button under the row that is being or was last swiped, while that row is moved
     * to the left.
     */
    public void onDraw(Canvas c) {
        if (currentItemViewHolder != null && currentItemViewHolder.itemView.getTranslationX() < 0) {
            drawButtons(c, currentItemViewHolder);
        }
    }

    /**
     * Closes an open button, e.g. when a row is clicked and the list is left, so the row is shown
     * in place again and the rows take clicks.
     */
    public void Reset() {
        buttonShowedState = ButtonsState.GONE;
        buttonInstance = null;
        swipeBack = false;
        if (currentItemViewHolder != null) {
            currentItemViewHolder.itemView.setTranslationX(0);
        }
        currentItemViewHolder = null;
        if (recyclerView != null) {
            recyclerView.setOnTouchListener((v, event) -> false);
            setItemsClickable(recyclerView, true);
            recyclerView.invalidate();
        }
    }
}
