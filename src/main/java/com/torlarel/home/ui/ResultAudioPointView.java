package com.torlarel.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.EnumSet;

import com.torlarel.home.R;

import unnamed.ColorResources;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\u0000L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b(\n\u0002\u0010\u000b\n\u0002\b\u001d\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001^B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003¢\u0006\u0002\u0010\u0004B\u0019\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006¢\u0006\u0002\u0010\u0007B!\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\u0006\u0010\b\u001a\u00020\t¢\u0006\u0002\u0010\nJ\u0012\u0010Z\u001a\u00020[2\b\u0010\\\u001a\u0004\u0018\u00010]H\u0014R#\u0010\u000b\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u000e\u0010\u000fR#\u0010\u0012\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b\u0014\u0010\u0011\u001a\u0004\b\u0013\u0010\u000fR#\u0010\u0015\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b\u0017\u0010\u0011\u001a\u0004\b\u0016\u0010\u000fR#\u0010\u0018\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b\u001a\u0010\u0011\u001a\u0004\b\u0019\u0010\u000fR\u001b\u0010\u001b\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b\u001e\u0010\u0011\u001a\u0004\b\u001c\u0010\u001dR\u001b\u0010\u001f\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b!\u0010\u0011\u001a\u0004\b \u0010\u001dR\u001b\u0010\"\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b$\u0010\u0011\u001a\u0004\b#\u0010\u001dR\u001b\u0010%\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b'\u0010\u0011\u001a\u0004\b&\u0010\u001dR\u001b\u0010(\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b*\u0010\u0011\u001a\u0004\b)\u0010\u001dR\u001b\u0010+\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b-\u0010\u0011\u001a\u0004\b,\u0010\u001dR\u001b\u0010.\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b0\u0010\u0011\u001a\u0004\b/\u0010\u001dR\u001b\u00101\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b3\u0010\u0011\u001a\u0004\b2\u0010\u001dR$\u00106\u001a\u0002052\u0006\u00104\u001a\u000205@FX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b7\u00108\"\u0004\b9\u0010:R#\u0010;\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b=\u0010\u0011\u001a\u0004\b<\u0010\u000fR#\u0010>\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b@\u0010\u0011\u001a\u0004\b?\u0010\u000fR#\u0010A\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\bC\u0010\u0011\u001a\u0004\bB\u0010\u000fR$\u0010D\u001a\u0002052\u0006\u00104\u001a\u000205@FX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\bE\u00108\"\u0004\bF\u0010:R#\u0010G\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\bI\u0010\u0011\u001a\u0004\bH\u0010\u000fR#\u0010J\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\bL\u0010\u0011\u001a\u0004\bK\u0010\u000fR#\u0010M\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\bO\u0010\u0011\u001a\u0004\bN\u0010\u000fR#\u0010P\u001a\n \r*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\bR\u0010\u0011\u001a\u0004\bQ\u0010\u000fR0\u0010U\u001a\b\u0012\u0004\u0012\u00020T0S2\f\u00104\u001a\b\u0012\u0004\u0012\u00020T0S@FX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\bV\u0010W\"\u0004\bX\u0010Y¨\u0006_"},
   d2 = {"Lcom/torlarel/home/ui/ResultAudioPointView;", "Landroid/view/View;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "bigArcDrawableLB", "Landroid/graphics/drawable/Drawable;", "kotlin.jvm.PlatformType", "getBigArcDrawableLB", "()Landroid/graphics/drawable/Drawable;", "bigArcDrawableLB$delegate", "Lkotlin/Lazy;", "bigArcDrawableLT", "getBigArcDrawableLT", "bigArcDrawableLT$delegate", "bigArcDrawableRB", "getBigArcDrawableRB", "bigArcDrawableRB$delegate", "bigArcDrawableRT", "getBigArcDrawableRT", "bigArcDrawableRT$delegate", "colorCoarseCrackles", "getColorCoarseCrackles", "()I", "colorCoarseCrackles$delegate", "colorFineCrackles", "getColorFineCrackles", "colorFineCrackles$delegate", "colorGray", "getColorGray", "colorGray$delegate", "colorGreen", "getColorGreen", "colorGreen$delegate", "colorOrange", "getColorOrange", "colorOrange$delegate", "colorRed", "getColorRed", "colorRed$delegate", "colorRhonchi", "getColorRhonchi", "colorRhonchi$delegate", "colorWheezes", "getColorWheezes", "colorWheezes$delegate", "value", "", "drawErrorCircle", "getDrawErrorCircle", "()Z", "setDrawErrorCircle", "(Z)V", "innerCircleDrawable", "getInnerCircleDrawable", "innerCircleDrawable$delegate", "noChangesDrawable", "getNoChangesDrawable", "noChangesDrawable$delegate", "noRespirationDrawable", "getNoRespirationDrawable", "noRespirationDrawable$delegate", "simplifiedMode", "getSimplifiedMode", "setSimplifiedMode", "smallArcDrawableLB", "getSmallArcDrawableLB", "smallArcDrawableLB$delegate", "smallArcDrawableLT", "getSmallArcDrawableLT", "smallArcDrawableLT$delegate", "smallArcDrawableRB", "getSmallArcDrawableRB", "smallArcDrawableRB$delegate", "smallArcDrawableRT", "getSmallArcDrawableRT", "smallArcDrawableRT$delegate", "Ljava/util/EnumSet;", "Lcom/torlarel/home/ui/ResultAudioPointView$ResultStates;", "state", "getState", "()Ljava/util/EnumSet;", "setState", "(Ljava/util/EnumSet;)V", "onDraw", "", "canvas", "Landroid/graphics/Canvas;", "ResultStates", "app_prodRelease"}
)
public final class ResultAudioPointView extends View {
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorGreen", "getColorGreen()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorOrange", "getColorOrange()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorRed", "getColorRed()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorGray", "getColorGray()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorRhonchi", "getColorRhonchi()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorWheezes", "getColorWheezes()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorFineCrackles", "getColorFineCrackles()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "colorCoarseCrackles", "getColorCoarseCrackles()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "noChangesDrawable", "getNoChangesDrawable()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "noRespirationDrawable", "getNoRespirationDrawable()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "innerCircleDrawable", "getInnerCircleDrawable()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "smallArcDrawableRT", "getSmallArcDrawableRT()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "bigArcDrawableRT", "getBigArcDrawableRT()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "smallArcDrawableRB", "getSmallArcDrawableRB()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "bigArcDrawableRB", "getBigArcDrawableRB()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "smallArcDrawableLB", "getSmallArcDrawableLB()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "bigArcDrawableLB", "getBigArcDrawableLB()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "smallArcDrawableLT", "getSmallArcDrawableLT()Landroid/graphics/drawable/Drawable;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultAudioPointView.class), "bigArcDrawableLT", "getBigArcDrawableLT()Landroid/graphics/drawable/Drawable;"))};
   private boolean simplifiedMode;
   private EnumSet<ResultStates> state;
   private boolean drawErrorCircle;
   private final Lazy colorGreenLazy;
   private final Lazy colorOrangeLazy;
   private final Lazy colorRedLazy;
   private final Lazy colorGrayLazy;
   private final Lazy colorRhonchiLazy;
   private final Lazy colorWheezesLazy;
   private final Lazy colorFineCracklesLazy;
   private final Lazy colorCoarseCracklesLazy;
   private final Lazy noChangesDrawableLazy;
   private final Lazy noRespirationDrawableLazy;
   private final Lazy innerCircleDrawableLazy;
   private final Lazy smallArcDrawableRTLazy;
   private final Lazy bigArcDrawableRTLazy;
   private final Lazy smallArcDrawableRBLazy;
   private final Lazy bigArcDrawableRBLazy;
   private final Lazy smallArcDrawableLBLazy;
   private final Lazy bigArcDrawableLBLazy;
   private final Lazy smallArcDrawableLTLazy;
   private final Lazy bigArcDrawableLTLazy;

   public final EnumSet<ResultStates> getState() {
      return this.state;
   }

   public final void setState(EnumSet<ResultStates> value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      this.state = value;
      this.invalidate();
   }

   public final boolean getDrawErrorCircle() {
      return this.drawErrorCircle;
   }

   public final void setDrawErrorCircle(boolean value) {
      this.drawErrorCircle = value;
      this.invalidate();
   }

   public final boolean getSimplifiedMode() {
      return this.simplifiedMode;
   }

   public final void setSimplifiedMode(boolean value) {
      this.simplifiedMode = value;
      this.invalidate();
   }

   public ResultAudioPointView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      EnumSet<ResultStates> initialState = EnumSet.of(ResultAudioPointView.ResultStates.NoRecording);
      Intrinsics.checkExpressionValueIsNotNull(initialState, "EnumSet.of(ResultStates.NoRecording)");
      this.state = initialState;
      this.drawErrorCircle = true;
      final class ColorGreenInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.green);
         }

         ColorGreenInitializer() {
            super(0);
         }
      }
      this.colorGreenLazy = LazyKt.lazy(new ColorGreenInitializer());
      final class ColorOrangeInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.orange);
         }

         ColorOrangeInitializer() {
            super(0);
         }
      }
      this.colorOrangeLazy = LazyKt.lazy(new ColorOrangeInitializer());
      final class ColorRedInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.red);
         }

         ColorRedInitializer() {
            super(0);
         }
      }
      this.colorRedLazy = LazyKt.lazy(new ColorRedInitializer());
      final class ColorGrayInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.gray);
         }

         ColorGrayInitializer() {
            super(0);
         }
      }
      this.colorGrayLazy = LazyKt.lazy(new ColorGrayInitializer());
      final class ColorRhonchiInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.colorRhonchi);
         }

         ColorRhonchiInitializer() {
            super(0);
         }
      }
      this.colorRhonchiLazy = LazyKt.lazy(new ColorRhonchiInitializer());
      final class ColorWheezesInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.colorWheezes);
         }

         ColorWheezesInitializer() {
            super(0);
         }
      }
      this.colorWheezesLazy = LazyKt.lazy(new ColorWheezesInitializer());
      final class ColorFineCracklesInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.colorFineCrackles);
         }

         ColorFineCracklesInitializer() {
            super(0);
         }
      }
      this.colorFineCracklesLazy = LazyKt.lazy(new ColorFineCracklesInitializer());
      final class ColorCoarseCracklesInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveColor();
         }

         public final int resolveColor() {
            return ColorResources.getColor(ResultAudioPointView.this.getContext(), R.color.colorCoarseCrackles);
         }

         ColorCoarseCracklesInitializer() {
            super(0);
         }
      }
      this.colorCoarseCracklesLazy = LazyKt.lazy(new ColorCoarseCracklesInitializer());
      final class NoChangesDrawableInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_no_changes, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         NoChangesDrawableInitializer() {
            super(0);
         }
      }
      this.noChangesDrawableLazy = LazyKt.lazy(new NoChangesDrawableInitializer());
      final class NoRespirationDrawableInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_no_respiration, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         NoRespirationDrawableInitializer() {
            super(0);
         }
      }
      this.noRespirationDrawableLazy = LazyKt.lazy(new NoRespirationDrawableInitializer());
      final class InnerCircleDrawableInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_inner_circle, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         InnerCircleDrawableInitializer() {
            super(0);
         }
      }
      this.innerCircleDrawableLazy = LazyKt.lazy(new InnerCircleDrawableInitializer());
      final class SmallArcDrawableRTInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_small_arc_rt, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         SmallArcDrawableRTInitializer() {
            super(0);
         }
      }
      this.smallArcDrawableRTLazy = LazyKt.lazy(new SmallArcDrawableRTInitializer());
      final class BigArcDrawableRTInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_big_arc_rt, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         BigArcDrawableRTInitializer() {
            super(0);
         }
      }
      this.bigArcDrawableRTLazy = LazyKt.lazy(new BigArcDrawableRTInitializer());
      final class SmallArcDrawableRBInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_small_arc_rb, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         SmallArcDrawableRBInitializer() {
            super(0);
         }
      }
      this.smallArcDrawableRBLazy = LazyKt.lazy(new SmallArcDrawableRBInitializer());
      final class BigArcDrawableRBInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_big_arc_rb, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         BigArcDrawableRBInitializer() {
            super(0);
         }
      }
      this.bigArcDrawableRBLazy = LazyKt.lazy(new BigArcDrawableRBInitializer());
      final class SmallArcDrawableLBInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_small_arc_lb, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         SmallArcDrawableLBInitializer() {
            super(0);
         }
      }
      this.smallArcDrawableLBLazy = LazyKt.lazy(new SmallArcDrawableLBInitializer());
      final class BigArcDrawableLBInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_big_arc_lb, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         BigArcDrawableLBInitializer() {
            super(0);
         }
      }
      this.bigArcDrawableLBLazy = LazyKt.lazy(new BigArcDrawableLBInitializer());
      final class SmallArcDrawableLTInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_small_arc_lt, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         SmallArcDrawableLTInitializer() {
            super(0);
         }
      }
      this.smallArcDrawableLTLazy = LazyKt.lazy(new SmallArcDrawableLTInitializer());
      final class BigArcDrawableLTInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.resolveDrawable();
         }

         public final Drawable resolveDrawable() {
            Drawable drawable = VectorDrawableCompat.create(ResultAudioPointView.this.getResources(), R.drawable.point_big_arc_lt, null);
            if (drawable == null) {
               Intrinsics.throwNpe();
            }

            return DrawableCompat.wrap(drawable);
         }

         BigArcDrawableLTInitializer() {
            super(0);
         }
      }
      this.bigArcDrawableLTLazy = LazyKt.lazy(new BigArcDrawableLTInitializer());
      this.setWillNotDraw(false);
   }

   public ResultAudioPointView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   // Overall result states take precedence over the individual sound markers.
   @Override
   protected void onDraw(Canvas canvas) {
      if (this.state.contains(ResultAudioPointView.ResultStates.BigChangesDetected)) {
         Drawable noChangesDrawable = this.getNoChangesDrawable();
         if (noChangesDrawable == null) {
            Intrinsics.throwNpe();
         }

         Drawable drawable = noChangesDrawable.mutate();
         drawable.setTint(this.getColorRed());
         drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
         if (canvas == null) {
            Intrinsics.throwNpe();
         }

         canvas.save();
         drawable.draw(canvas);
         canvas.restore();
      } else if (this.state.contains(ResultAudioPointView.ResultStates.SmallChangesDetected)) {
         Drawable noChangesDrawable = this.getNoChangesDrawable();
         if (noChangesDrawable == null) {
            Intrinsics.throwNpe();
         }

         Drawable drawable = noChangesDrawable.mutate();
         drawable.setTint(this.getColorOrange());
         drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
         if (canvas == null) {
            Intrinsics.throwNpe();
         }

         canvas.save();
         drawable.draw(canvas);
         canvas.restore();
      } else if (this.state.contains(ResultAudioPointView.ResultStates.NoChanges)) {
         Drawable noChangesDrawable = this.getNoChangesDrawable();
         if (noChangesDrawable == null) {
            Intrinsics.throwNpe();
         }

         Drawable drawable = noChangesDrawable.mutate();
         drawable.setTint(this.getColorGreen());
         drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
         if (canvas == null) {
            Intrinsics.throwNpe();
         }

         canvas.save();
         drawable.draw(canvas);
         canvas.restore();
      } else if (this.state.contains(ResultAudioPointView.ResultStates.NoRecording)) {
         Drawable noChangesDrawable = this.getNoChangesDrawable();
         if (noChangesDrawable == null) {
            Intrinsics.throwNpe();
         }

         Drawable drawable = noChangesDrawable.mutate();
         drawable.setTint(this.getColorGray());
         drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
         if (canvas == null) {
            Intrinsics.throwNpe();
         }

         canvas.save();
         drawable.draw(canvas);
         canvas.restore();
      } else if (this.state.contains(ResultAudioPointView.ResultStates.NoRespiration)) {
         Drawable noRespirationDrawable = this.getNoRespirationDrawable();
         if (noRespirationDrawable == null) {
            Intrinsics.throwNpe();
         }

         Drawable drawable = noRespirationDrawable.mutate();
         drawable.setTint(this.getColorRed());
         drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
         if (canvas == null) {
            Intrinsics.throwNpe();
         }

         canvas.save();
         drawable.draw(canvas);
         canvas.restore();
      } else {
         if (this.drawErrorCircle && (this.state.contains(ResultAudioPointView.ResultStates.RSmall) || this.state.contains(ResultAudioPointView.ResultStates.RBig) || this.state.contains(ResultAudioPointView.ResultStates.WSmall) || this.state.contains(ResultAudioPointView.ResultStates.WBig) || this.state.contains(ResultAudioPointView.ResultStates.FcSmall) || this.state.contains(ResultAudioPointView.ResultStates.FcBig) || this.state.contains(ResultAudioPointView.ResultStates.CcSmall) || this.state.contains(ResultAudioPointView.ResultStates.CcBig))) {
            Drawable innerCircleDrawable = this.getInnerCircleDrawable();
            if (innerCircleDrawable == null) {
               Intrinsics.throwNpe();
            }

            Drawable drawable = innerCircleDrawable.mutate();
            drawable.setTint(this.getColorRed());
            drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
            if (canvas == null) {
               Intrinsics.throwNpe();
            }

            canvas.save();
            drawable.draw(canvas);
            canvas.restore();
         }

         if (this.simplifiedMode) {
            if (!this.state.contains(ResultAudioPointView.ResultStates.RBig) && !this.state.contains(ResultAudioPointView.ResultStates.WBig) && !this.state.contains(ResultAudioPointView.ResultStates.FcBig) && !this.state.contains(ResultAudioPointView.ResultStates.CcBig)) {
               if (this.state.contains(ResultAudioPointView.ResultStates.RSmall) || this.state.contains(ResultAudioPointView.ResultStates.WSmall) || this.state.contains(ResultAudioPointView.ResultStates.FcSmall) || this.state.contains(ResultAudioPointView.ResultStates.CcSmall)) {
                  Drawable noChangesDrawable = this.getNoChangesDrawable();
                  if (noChangesDrawable == null) {
                     Intrinsics.throwNpe();
                  }

                  Drawable drawable = noChangesDrawable.mutate();
                  drawable.setTint(this.getColorOrange());
                  drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
                  if (canvas == null) {
                     Intrinsics.throwNpe();
                  }

                  canvas.save();
                  drawable.draw(canvas);
                  canvas.restore();
               }
            } else {
               Drawable noChangesDrawable = this.getNoChangesDrawable();
               if (noChangesDrawable == null) {
                  Intrinsics.throwNpe();
               }

               Drawable drawable = noChangesDrawable.mutate();
               drawable.setTint(this.getColorRed());
               drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
               if (canvas == null) {
                  Intrinsics.throwNpe();
               }

               canvas.save();
               drawable.draw(canvas);
               canvas.restore();
            }
         } else {
            Drawable arcDrawable;
            Drawable selectedArc;
            Drawable drawable;
            if (this.state.contains(ResultAudioPointView.ResultStates.RSmall) || this.state.contains(ResultAudioPointView.ResultStates.RBig)) {
               if (this.state.contains(ResultAudioPointView.ResultStates.RSmall)) {
                  selectedArc = this.getSmallArcDrawableRT();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               } else {
                  selectedArc = this.getBigArcDrawableRT();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               }

               drawable = arcDrawable.mutate();
               drawable.setTint(this.getColorRhonchi());
               drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
               if (canvas == null) {
                  Intrinsics.throwNpe();
               }

               canvas.save();
               drawable.draw(canvas);
               canvas.restore();
            }

            if (this.state.contains(ResultAudioPointView.ResultStates.WSmall) || this.state.contains(ResultAudioPointView.ResultStates.WBig)) {
               if (this.state.contains(ResultAudioPointView.ResultStates.WSmall)) {
                  selectedArc = this.getSmallArcDrawableLT();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               } else {
                  selectedArc = this.getBigArcDrawableLT();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               }

               drawable = arcDrawable.mutate();
               drawable.setTint(this.getColorWheezes());
               drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
               if (canvas == null) {
                  Intrinsics.throwNpe();
               }

               canvas.save();
               drawable.draw(canvas);
               canvas.restore();
            }

            if (this.state.contains(ResultAudioPointView.ResultStates.FcSmall) || this.state.contains(ResultAudioPointView.ResultStates.FcBig)) {
               if (this.state.contains(ResultAudioPointView.ResultStates.FcSmall)) {
                  selectedArc = this.getSmallArcDrawableLB();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               } else {
                  selectedArc = this.getBigArcDrawableLB();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               }

               drawable = arcDrawable.mutate();
               drawable.setTint(this.getColorFineCrackles());
               drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
               if (canvas == null) {
                  Intrinsics.throwNpe();
               }

               canvas.save();
               drawable.draw(canvas);
               canvas.restore();
            }

            if (this.state.contains(ResultAudioPointView.ResultStates.CcSmall) || this.state.contains(ResultAudioPointView.ResultStates.CcBig)) {
               if (this.state.contains(ResultAudioPointView.ResultStates.CcSmall)) {
                  selectedArc = this.getSmallArcDrawableRB();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               } else {
                  selectedArc = this.getBigArcDrawableRB();
                  if (selectedArc == null) {
                     Intrinsics.throwNpe();
                  }

                  arcDrawable = selectedArc;
               }

               drawable = arcDrawable.mutate();
               drawable.setTint(this.getColorCoarseCrackles());
               drawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
               if (canvas == null) {
                  Intrinsics.throwNpe();
               }

               canvas.save();
               drawable.draw(canvas);
               canvas.restore();
            }
         }
      }

   }

   private final int getColorGreen() {
      return ((Number)this.colorGreenLazy.getValue()).intValue();
   }

   private final int getColorOrange() {
      return ((Number)this.colorOrangeLazy.getValue()).intValue();
   }

   private final int getColorRed() {
      return ((Number)this.colorRedLazy.getValue()).intValue();
   }

   private final int getColorGray() {
      return ((Number)this.colorGrayLazy.getValue()).intValue();
   }

   private final int getColorRhonchi() {
      return ((Number)this.colorRhonchiLazy.getValue()).intValue();
   }

   private final int getColorWheezes() {
      return ((Number)this.colorWheezesLazy.getValue()).intValue();
   }

   private final int getColorFineCrackles() {
      return ((Number)this.colorFineCracklesLazy.getValue()).intValue();
   }

   private final int getColorCoarseCrackles() {
      return ((Number)this.colorCoarseCracklesLazy.getValue()).intValue();
   }

   private final Drawable getNoChangesDrawable() {
      return (Drawable)this.noChangesDrawableLazy.getValue();
   }

   private final Drawable getNoRespirationDrawable() {
      return (Drawable)this.noRespirationDrawableLazy.getValue();
   }

   private final Drawable getInnerCircleDrawable() {
      return (Drawable)this.innerCircleDrawableLazy.getValue();
   }

   private final Drawable getSmallArcDrawableRT() {
      return (Drawable)this.smallArcDrawableRTLazy.getValue();
   }

   private final Drawable getBigArcDrawableRT() {
      return (Drawable)this.bigArcDrawableRTLazy.getValue();
   }

   private final Drawable getSmallArcDrawableRB() {
      return (Drawable)this.smallArcDrawableRBLazy.getValue();
   }

   private final Drawable getBigArcDrawableRB() {
      return (Drawable)this.bigArcDrawableRBLazy.getValue();
   }

   private final Drawable getSmallArcDrawableLB() {
      return (Drawable)this.smallArcDrawableLBLazy.getValue();
   }

   private final Drawable getBigArcDrawableLB() {
      return (Drawable)this.bigArcDrawableLBLazy.getValue();
   }

   private final Drawable getSmallArcDrawableLT() {
      return (Drawable)this.smallArcDrawableLTLazy.getValue();
   }

   private final Drawable getBigArcDrawableLT() {
      return (Drawable)this.bigArcDrawableLTLazy.getValue();
   }

   @Metadata(
      mv = {1, 1, 13},
      d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u000f\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004j\u0002\b\u0005j\u0002\b\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000f¨\u0006\u0010"},
      d2 = {"Lcom/torlarel/home/ui/ResultAudioPointView$ResultStates;", "", "(Ljava/lang/String;I)V", "NoChanges", "SmallChangesDetected", "BigChangesDetected", "NoRecording", "NoRespiration", "WSmall", "WBig", "CcSmall", "CcBig", "FcSmall", "FcBig", "RSmall", "RBig", "app_prodRelease"}
   )
   public static enum ResultStates {
      NoChanges,
      SmallChangesDetected,
      BigChangesDetected,
      NoRecording,
      NoRespiration,
      WSmall,
      WBig,
      CcSmall,
      CcBig,
      FcSmall,
      FcBig,
      RSmall,
      RBig;
   }
}
