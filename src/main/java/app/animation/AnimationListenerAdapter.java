/*
 * Gives empty bodies for all four Animator.AnimatorListener callbacks, so a subclass overrides
 * only the events it needs and ignores the rest.
 */
package app.animation;

import android.animation.Animator;

public abstract class AnimationListenerAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
