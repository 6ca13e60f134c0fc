// Stand-in for FlycoAnimation's base animator type (the registry does not serve that library):
// an enter or exit animation that a dialog plays on its content view.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Adds this animation's animators for the given view to animatorSet. */
    public abstract void setAnimation(View view);

    /** Plays the animation on view; onEnd (may be null) runs when it ends or is cancelled. */
    public void playOn(View view, final Runnable onEnd) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            private void finish() {
                if (!done) {
                    done = true;
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }
        });
        animatorSet.start();
    }
}
