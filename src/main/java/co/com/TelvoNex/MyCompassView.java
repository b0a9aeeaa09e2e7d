/*
 * Draws a compass dial whose needle, arrowhead and "North" label turn with the heading passed to
 * updateData. onDraw sizes the dial from the view's measured size. It places each point with sine
 * and cosine of the negated angle, so 0° points up and larger values turn counter-clockwise. It
 * also writes the heading as whole degrees and minutes. The tick ring and its labels stay fixed;
 * only the needle and text move.
 */
package co.com.TelvoNex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class MyCompassView extends View {
	
    Typeface font;	

	private Paint paint;
	/**
	 * Heading in degrees, set by updateData and read on every onDraw.
	 */
	private float position = 0;

	
	private int grados = 0;
	private int centigrados = 0;
	private float parteDecimal = 0;
	
	private float parteGrados = 0;
	
	private double grados2 =0;
	
	private int minutos = 0;
	

	
	 private float x = 0 ;
	 private float y = 0;
	 
	 private float x3 = 0;
	 private float y3 = 0;
	 
	 private float x1 = 0;
	 private float y1 = 0;
	 
	 private float x2 = 0;
	 private float y2 = 0;
	 
	 String text = "";
	 
	 Context context;
	
	
	public MyCompassView(Context context) {
		super(context);
	   this.context = context;
		init();
	}
	
	
	private void init() {
		
		font = Typeface.createFromAsset(context.getAssets(), "fontscore.com_a-akzidenzgrotesk-bq-light.otf");
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setTextSize(25);
		paint.setStyle(Paint.Style.STROKE);		
		paint.setColor(Color.WHITE);
		paint.setTypeface(font);
		
				
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		int measuredWidth = this.getMeasuredWidth();
		int measuredHeight = this.getMeasuredHeight();
		
		int center_x = measuredWidth / 2;
		int center_y = measuredHeight/ 2;
		
		// Using 0.75 of the half-size leaves room for the needle at 1.25 radius and the degree
		// labels at radius + 20. For a 1080×1920 view: center (540, 960), radius 405, needle
		// length about 506.
		float radius = (float) (Math.min(center_x, center_y)*0.75);
		
		canvas.drawCircle(center_x, center_y, radius, paint);
		
		canvas.drawLine(center_x, center_y, center_x + 15, center_y, paint);
		canvas.drawLine(center_x, center_y, center_x, center_y + 15, paint);
		canvas.drawLine(center_x, center_y, center_x - 15, center_y, paint);
		
		canvas.drawLine(center_x, center_y, center_x, center_y - 15, paint);
		
		
		// The needle tip sits at 1.25 radius. For position 90, sin(-90°) = -1 and cos = 0, so the
		// tip lands 1.25 radius to the left of center.
		x =(float) (center_x + radius*1.25* Math.sin(-position / 180.00 * 3.143) );
		y =(float) (center_y - radius*1.25* Math.cos(-position / 180.00 * 3.143));	
		
		
		
		
		paint.setColor(Color.WHITE);
		canvas.drawLine(center_x, center_y, x, y, paint);
		
		// These two points lie at 1.15 radius, 5° to each side of the needle; the lines drawn from
		// the tip to them form the arrowhead.
		x1 =(float) (center_x + radius*1.15* Math.sin((-position+5) / 180.00 * 3.143) );
		y1 =(float) (center_y - radius*1.15* Math.cos((-position+5) / 180.00 * 3.143));	
		
		x2 =(float) (center_x + radius*1.15* Math.sin((-position-5) / 180.00 * 3.143) );
		y2 =(float) (center_y - radius*1.15* Math.cos((-position-5) / 180.00 * 3.143));	
		
		
		x3 =(float) (center_x + radius*0.5* Math.sin(-position / 180.00 * 3.143) );
		y3 =(float) (center_y - radius*0.5* Math.cos(-position / 180.00 * 3.143));
		
		
		canvas.drawLine(x, y, x1, y1, paint);
		canvas.drawLine(x, y, x2, y2, paint);
		
		paint.setColor(Color.WHITE);
		paint.setTypeface(font);
		canvas.drawText("North", x3, y3, paint);
		
		paint.setTextSize(25);
		
		
		
		
			 // Splits the heading into whole degrees and minutes. For 123.5: grados = 123,
			 // fraction = 0.5, 0.5 × 0.6 = 0.3, × 100 = 30, so the text reads 123°30'.
			 grados = (int)position;
			 
		

		 parteDecimal =   grados - position;

		 if (parteDecimal < 0)
		 {
			 
			 parteDecimal = parteDecimal * -1;
			 
		 }
		 
		
		
		
		
	     parteGrados = (float) (parteDecimal * 0.6);
		
		 minutos = (int) (parteGrados * 100);
		
		// minutos is an integer, so the string has no decimal point and Redondear returns it
		// unchanged.
		canvas.drawText("Rotation N: " +  grados + "°" +  Util.Redondear(minutos+"", 2) +"'", (int)(center_x - radius*0.25), (int) (center_y - radius*1.3), paint);		
	
		
		// Runs one step every 5°, 72 ticks in all. n cycles 0, 1, 2, so every third tick (every
		// 15°) is a major tick with a degree label; the rest are short ticks from 0.95 radius.
		int n = 0;
		for(int i = 0; i < 360; i += 5) {
			
			if(n == 0) {
				
				
				// Because angles are negated, 90° falls on the left and 270° on the right. That is
				// why they are labeled W and E, and why these four get the longest tick (0.8 to
				// 1.0 radius) plus a letter at 0.7 radius.
				if(i==0||i==90||i==180||i==270)
				{
					
					 if (i == 0) {text = "N";} else if (i == 90) {text = "W";} else if (i == 180) {text = "S";} else if (i == 270) {text = "E";}
					
					canvas.drawLine(
							(float)(center_x + radius * 0.80* Math.sin(-i / 180.00 * 3.143)),
							(float)(center_y - radius * 0.80* Math.cos(-i / 180.00 * 3.143)),
							(float)(center_x + radius * Math.sin(-i / 180.00 * 3.143)),
							(float)(center_y - radius * Math.cos(-i / 180.00 * 3.143)),
							paint);
					
					canvas.drawText(text,(float)(center_x + radius * 0.70* Math.sin(-i / 180.00 * 3.143)),
							(float)(center_y - radius * 0.70* Math.cos(-i / 180.00 * 3.143)), paint);
				}
				else
				{
					
					canvas.drawLine(
							(float)(center_x + radius * 0.90* Math.sin(-i / 180.00 * 3.143)),
							(float)(center_y - radius * 0.90* Math.cos(-i / 180.00 * 3.143)),
							(float)(center_x + radius * Math.sin(-i / 180.00 * 3.143)),
							(float)(center_y - radius * Math.cos(-i / 180.00 * 3.143)),
							paint);
					
				}
				
				
				
				// Sets the text size to 15, which also applies to any letters drawn later in the
				// loop.
				paint.setTextSize(15);
				paint.setTypeface(font);
				canvas.drawText((i) + "°", (float)(center_x-10 + (radius+20) * Math.sin(-i / 180.00 * 3.143)),
						(float)(center_y+10 - (radius+20) * Math.cos(-i / 180.00 * 3.143)), paint);

			}
				
			else
			{
				canvas.drawLine(
						(float)(center_x + radius * 0.95* Math.sin(-i / 180.00 * 3.143)),
						(float)(center_y - radius * 0.95* Math.cos(-i / 180.00 * 3.143)),
						(float)(center_x + radius * Math.sin(-i / 180.00 * 3.143)),
						(float)(center_y - radius * Math.cos(-i / 180.00 * 3.143)),
						paint);
			}
			
			
			
			
			if (n == 2)
			{
				n = 0;
			}else
			{
				n+=1;

			}
		
		}
		
	
	}
	/**
	 * Called from the activity's sensor listener on each successful reading. invalidate schedules
	 * onDraw to redraw with the new heading.
	 */
	public void updateData(float position) {
		this.position =position;
		invalidate();
	}

}
