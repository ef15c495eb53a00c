/*
 * Draws a ring, a clockwise arc for progress out of max starting at the top, and a thumb at the
 * arc's end. A gesture is taken only when ACTION_DOWN lands near the ring; moves then set progress
 * and call the listener until the finger lifts or the gesture is cancelled. setProgress called
 * from code redraws without calling the listener.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import musicplayer.Premium.app.mp3player.R;

/**
 * A round seek bar: a track, a progress arc clockwise from the top and a thumb; dragging on the
 * ring moves the progress.
 */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The 8 dp thumb radius also insets the ring, so the thumb fits inside the view.
     */
    private final float thumbRadius;
    private int max = 100;
    private int progress;
    private boolean tracking;
    private OnCircularSeekBarChangeListener listener;

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.textSecondary));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        thumbPaint.setColor(progressPaint.getColor());
    }

    public void setOnCircularSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Half the shorter side minus the thumb radius: a 200×300 px view at density 2 gives 100 − 16
     * = 84 px.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        // The fraction of a full turn: 25 of 100 gives π/2. A max of 0 or less draws no arc
        // instead of dividing by zero.
        double angle = max > 0 ? 2 * Math.PI * progress / max : 0;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // Android measures arc angles clockwise from 3 o'clock, so −90 starts the sweep at the
        // top.
        canvas.drawArc(oval, -90, (float) Math.toDegrees(angle), false, progressPaint);
        // The angle is counted from the top, so 0 puts the thumb at the top and π/2 puts it at the
        // right.
        canvas.drawCircle(cx + r * (float) Math.sin(angle), cy - r * (float) Math.cos(angle), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the ring seeks; the art inside it stays untouched.
                if (Math.abs(Math.hypot(dx, dy) - radius()) > 3 * thumbRadius) return false;
                tracking = true;
                // The listener is called without a null check, so it must be set before the view
                // gets touches.
                listener.onStartTrackingTouch(this);
                // fall through: the touch point sets the progress
            case MotionEvent.ACTION_MOVE:
                if (!tracking) return false;
                // The arguments (dx, −dy) give the clockwise angle from the top in (−π, π]. A
                // touch straight left of centre gives −π/2, which is shifted to 3π/2, or 75 of
                // 100.
                double angle = Math.atan2(dx, -dy);
                setProgress((int) Math.round(max * (angle < 0 ? angle + 2 * Math.PI : angle) / (2 * Math.PI)));
                listener.onProgressChanged(this, progress, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) listener.onStopTrackingTouch(this);
                tracking = false;
                return true;
        }
        return false;
    }
}
