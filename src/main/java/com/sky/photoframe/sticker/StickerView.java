/*
 * Keeps one bitmap and a Matrix that maps bitmap pixels to view pixels. Drawing, corner positions,
 * hit tests and every gesture read or change that single matrix. Placement waits until the view
 * has a size. Each gesture picks its mode on ACTION_DOWN and keeps it until ACTION_UP or
 * ACTION_CANCEL, and lastX and lastY give each move its delta.
 */
package com.sky.photoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker (an emoji or a rendered text) over the picture. It fills its parent so it can be
 * dragged anywhere, and takes only the touches that land on it or, in edit mode, on its handles:
 * the delete handle at the top-left corner and the scale-and-turn handle at the bottom-right.
 */
public class StickerView extends View {

    /**
     * In this view, a press on the delete handle calls onDeleteClick and a press on the sticker
     * body calls onEdit before a drag.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Gesture mode chosen on press: DRAG moves the sticker, SCALE turns and resizes it about its
     * centre, and NONE ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    /**
     * The sticker's only record of its position, size and angle.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Set once the sticker has been centred, so a later resize keeps where the user put it.
     * setBitmap clears it, so a new bitmap is centred again.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * The previous touch point, stored after every handled event, so each move is measured against
     * the last one.
     */
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the handles are drawn with a 24 px radius.
        handleRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // If the view has no size yet this call does nothing, and onSizeChanged finishes the
        // placement.
        placeInMiddle();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Centres the sticker once the view has a size, at most half the view's width wide.
     */
    private void placeInMiddle() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Only shrinks, never enlarges. In a 1080 px wide view, an 800 px bitmap gets 540 / 800 =
        // 0.675, while a 300 px one gets min(1, 1.8) = 1.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        // Splits the leftover space evenly. For example, a 300 x 200 bitmap at scale 1 in a 1080 x
        // 1920 view lands at (390, 860).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInMiddle();
    }

    /**
     * The sticker's corners on the view, clockwise from the top-left: x0, y0, ... x3, y3.
     */
    private float[] corners() {
        // Because the points go through the matrix, they follow any turn, so c[0], c[1] is always
        // the sticker's own top-left and c[4], c[5] its bottom-right.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // Wraps from the fourth corner back to the first, closing the outline.
                int next = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * next], c[2 * next + 1], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // The touch target is 1.5 times the drawn radius, 18 dp.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        // Maps the touch back into bitmap coordinates, so a turned or scaled sticker is tested as
        // a plain rectangle.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so it wins where it overlaps the body. It
                // consumes the press without starting a drag.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = SCALE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on a press outside the sticker lets the views below take
                    // this gesture, and no later events of it come here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Turns and scales about the sticker's centre so the handle follows the finger.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // The scale is the ratio of the finger's distances from the centre: 100 px
                    // before and 150 px now gives 1.5. The turn is the change in the finger's
                    // angle about the centre: moving from straight right to straight below turns
                    // it 90 degrees.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                    // Both steps pivot on the mapped centre, so the centre stays where it is and
                    // the handle tracks the finger.
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // The press point is stored too, so the first move measures from where the finger went
        // down.
        lastX = x;
        lastY = y;
        return true;
    }
}
