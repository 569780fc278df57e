package unnamed;

import android.databinding.BindingAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\u001a\u0014\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0004H\u0007\u001a\u0014\u0010\u0005\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0004H\u0007\u00a8\u0006\u0007", d2 = {"setAnimatedVisibility",
    "", "Landroid/view/View;", "isVisible", "", "setBlinkAnimation", "animate", "app_prodRelease"})
public final class ViewAnimationsKt {
    @BindingAdapter("android:animatedVisibility")
    public static final void setAnimatedVisibility(View view, boolean isVisible) {
        Intrinsics.checkParameterIsNotNull(view, "receiver$0");
        Animation animation;

        if (!isVisible) {
            animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        } else {
            animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        }
        animation.setInterpolator(view.getContext(), android.R.anim.accelerate_decelerate_interpolator);
        Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(new Animation.AnimationListener() {
            // The final visibility is applied once the fade has finished.
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation repeatedAnimation) {
            }

            @Override
            public void onAnimationStart(Animation startedAnimation) {
            }
        });
        view.clearAnimation();
        // Visible while it fades, in or out
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    @BindingAdapter("android:blinkAnimation")
    public static final void setBlinkAnimation(View view, boolean animate) {
        Intrinsics.checkParameterIsNotNull(view, "receiver$0");
        if (animate) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), com.torlarel.home.R.anim.blink));
        } else {
            view.clearAnimation();
        }
    }
}
