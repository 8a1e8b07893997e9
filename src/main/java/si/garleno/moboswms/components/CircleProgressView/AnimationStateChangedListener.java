/*
 * Callback that receives each new AnimationState.
 */
package si.garleno.moboswms.components.CircleProgressView;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
