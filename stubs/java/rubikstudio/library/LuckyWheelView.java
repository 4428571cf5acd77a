/* Stand-in for the lucky wheel library's view (not served here): one coloured segment per item with its
   text, a pointer at the top, and a spin that stops with the target item under the pointer. */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 1;
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    /**
     * Attributes from the layout are not read in this stub, unlike the library's wheel, which
     * takes its colours and centre image from them.
     */
    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel by its rounds until item {@code index} stands under the pointer. */
    public void startLuckyWheelWithTargetIndex(int index) {
        float sweep = 360f / items.size();
        float stop = ((-(index + 0.5f) * sweep) % 360 + 360) % 360;
        float target = angle - angle % 360 + 360 * rounds + stop;
        ValueAnimator animator = ValueAnimator.ofFloat(angle, target).setDuration(3000);
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null)
                    listener.LuckyRoundItemSelected(index + 1);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty())
            return;
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - 16;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 6);
        for (int i = 0; i < items.size(); i++) {
            float start = -90 + angle + i * sweep;
            // Each item's icon is not drawn in this stub; the library's wheel draws that image
            // inside its segment along with the text.
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(items.get(i).text, cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f + paint.getTextSize() / 3, paint);
        }
        Path pointer = new Path();
        pointer.moveTo(cx - 14, cy - radius - 14);
        pointer.lineTo(cx + 14, cy - radius - 14);
        pointer.lineTo(cx, cy - radius + 14);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
