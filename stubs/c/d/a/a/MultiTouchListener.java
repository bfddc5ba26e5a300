package c.d.a.a;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the multi-touch listener library, which no registry here serves; its package is
 * the one the callers name, as the library's own is not known. One finger moves the view it is
 * set on, two fingers zoom and turn it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /** The fingers at the last event, in the parent's frame: x0, y0, x1, y1, ... */
    private float[] last = new float[0];

    public boolean onTouch(View view, MotionEvent event) {
        float[] points = new float[2 * event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // The view's own move, zoom and turn are taken out, so the fingers' motion is measured
        // where they really are.
        view.getMatrix().mapPoints(points);
        // When a finger comes or goes the gesture starts again from where the fingers now are.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && points.length == last.length) {
            view.setTranslationX(view.getTranslationX() + middle(points, 0) - middle(last, 0));
            view.setTranslationY(view.getTranslationY() + middle(points, 1) - middle(last, 1));
            if (points.length >= 4) {
                float scale = span(points) / span(last);
                view.setScaleX(view.getScaleX() * scale);
                view.setScaleY(view.getScaleY() * scale);
                view.setRotation(view.getRotation() + angle(points) - angle(last));
            }
        }
        last = points;
        return true;
    }

    private static float middle(float[] points, int axis) {
        float sum = 0;
        for (int i = axis; i < points.length; i += 2) {
            sum += points[i];
        }
        return sum / (points.length / 2);
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
