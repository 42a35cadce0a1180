/*
 * Image view that draws its picture through a CircleShader, which the ShaderImageView base obtains
 * from createImageViewHelper, while the border radius getter and setter pass through to that
 * shader.
 */
package utils.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.ShaderImageView;
import com.github.siyamed.shapeimageview.shader.CircleShader;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

/**
 * <p>The CircularImageView is an complex view to display the images with the circular-edges
 * <br><br>
 * This is very much similar to a general {@link android.widget.ImageView ImageView}.
 * </p>
 *
 * @see android.widget.ImageView
 */
public class CircularImageView extends ShaderImageView {

   /**
    * Stays null until the base class calls createImageViewHelper, which is why both accessors test
    * for null.
    */
   private CircleShader shader;

   public CircularImageView(Context context) {
      super(context);
   }

   public CircularImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public ShaderHelper createImageViewHelper() {
      shader = new CircleShader();
      return shader;
   }

   public float getBorderRadius() {
      // Reports 0 while no shader exists yet.
      return shader != null ? shader.getBorderRadius() : 0f;
   }

   /**
    * Does nothing before the shader exists; otherwise invalidate() makes the view redraw with the
    * new radius.
    */
   public void setBorderRadius(float radius) {
      if(shader != null) {
         shader.setBorderRadius(radius);

         invalidate();
      }
   }
}
