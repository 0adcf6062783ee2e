/*
 * Runs an animated Android live wallpaper. The engine constructor scales a background image to the
 * display, works out the layout from the display size and the static layout constants, and builds
 * the point lists. draw then moves and renders those points on each frame. Each frame slides the
 * top rows one pixel to the right, moves twenty falling coins through moveCoins, and posts itself
 * again after two milliseconds while the wallpaper is visible. The visibility and surface
 * callbacks start and stop that loop through the same handler.
 */
package com.gardatix.dipawalispecial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DiwaliWallPaperNext extends WallpaperService {

	/**
	 * Layout sizes in pixels. They are static and the engine constructor lowers them on displays
	 * narrower than 700, so once lowered they stay that way for every later engine in the same
	 * process.
	 */
	private static int MAX_WIDHT = 500;
	private static int MAX_HIEGHT = 500;
	private static int MAX_X = 200;
	private static int MAX_X1 = 300;
	private static int WALl_X = 150;
	private static int WALl_Y = 100;
	private static final double SIN_VALUE = Math.sin(45);
	/**
	 * Math.sin takes radians, so this is the sine of 15 radians, about 0.650; moveCoins divides by
	 * it to widen the coin curve.
	 */
	private static final double SIN = Math.sin(15);
	private static final double SIN2 = Math.sin(90.0);

	@Override
	public Engine onCreateEngine() {
		return new MyWallpaperEngine();
	}

	/**
	 * isStar picks a star bitmap instead of the small diya when the point is drawn.
	 */
	class Point {
		int x;
		int y;
		boolean isStar;

		public boolean isStar() {
			return isStar;
		}

		public void setStar(boolean isStar) {
			this.isStar = isStar;
		}

		public Point(int x, int y, boolean isStar) {
			this.x = x;
			this.y = y;
			this.isStar = isStar;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

	}

	/**
	 * One falling coin. y counts the fall downward from 0 and stays below 175, and x is the
	 * sideways offset that moveCoins derives from y. angle scales that curve, with 0 keeping the
	 * coin straight, and sighn, -1 or 1, picks the side.
	 */
	class Point_ {
		int x;
		int y;
		int x1;
		int y1;
		int sighn;
		int angle;

		public int getY1() {
			return y1;
		}

		public void setY1(int y1) {
			this.y1 = y1;
		}

		public int getX1() {
			return x1;
		}

		public void setX1(int x1) {
			this.x1 = x1;
		}

		public int getSighn() {
			return sighn;
		}

		public void setSighn(int sighn) {
			this.sighn = sighn;
		}

		public int getAngle() {
			return angle;
		}

		public void setAngle(int angle) {
			this.angle = angle;
		}

		public Point_(int x, int y, int angle, int sighn, int x1, int y1) {
			this.x = x;
			this.y = y;
			this.x1 = x1;
			this.y1 = y1;
			this.sighn = sighn;
			this.angle = angle;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

	}

	private class MyWallpaperEngine extends Engine {
		private final Handler handler = new Handler();
		/**
		 * Runs one frame; draw posts this same instance again, so it alone drives the animation
		 * loop.
		 */
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		Bitmap diya;
		Bitmap diyaBig;
		Bitmap diyaBig1;
		Bitmap wall;
		Bitmap wall_;
		Bitmap stars[] = new Bitmap[6];
		/**
		 * point1 and point3 are the scrolling top rows left and right of the peak, and point2 is
		 * the fixed peak between them; the constructor builds all three and draw reads them.
		 */
		List<Point> point1;
		List<Point> point3;
		List<Point> point2;
		List<Point_> points = new ArrayList<Point_>();
		int screenwidth;
		Bitmap coin;
		Bitmap gajar;
		Bitmap potali;
		private boolean visible;
		public int newWidht;
		public int newHeight;

		public MyWallpaperEngine() {
			Bitmap mBitmapBackground = BitmapFactory.decodeResource(
					getResources(), R.drawable.wall);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

			Display display = wm.getDefaultDisplay();
			newWidht = display.getWidth();
			newHeight = display.getHeight();

			int width = mBitmapBackground.getWidth();
			int height = mBitmapBackground.getHeight();
			// Scales each axis on its own, so the aspect ratio can change. For example, a 400x800
			// image on a 1080x1920 display gets factors 2.7 and 2.4.
			float scaleWidth = ((float) newWidht / width);
			float scaleHeight = ((float) newHeight / height);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			wall = Bitmap.createBitmap(mBitmapBackground, 0, 0, width, height,
					matrix, true);
			
			if (display.getWidth() < 700) {
				MAX_WIDHT = 420;
				MAX_HIEGHT = 420;
				DiwaliWallPaperNext.MAX_X = 160;
				DiwaliWallPaperNext.MAX_X1 = 260;
				WALl_X = 110;
				WALl_Y =60;

			}
			// From here on, newHeight and newWidht stop being the display size and hold the
			// top-left origin of the MAX_WIDHT square frame, centred and then shifted 30 px left.
			// For example, a width of 1080 gives (1080-500)/2-30 = 260.
			newHeight = (display.getHeight() - MAX_HIEGHT) / 2;
			newWidht = ((display.getWidth() - MAX_WIDHT) / 2) - 30;
			screenwidth = display.getWidth();

			coin_x = newWidht + WALl_X + 70;
			coin_y = newHeight + WALl_Y + 130;
			diya_x=newWidht/2;

			diya = BitmapFactory.decodeResource(getResources(),
					R.drawable.diya1_small);
			coin = BitmapFactory.decodeResource(getResources(), R.drawable.coin3);
			gajar = BitmapFactory
					.decodeResource(getResources(), R.drawable.gajar);
			potali = BitmapFactory.decodeResource(getResources(),
					R.drawable.potali);

			stars[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.start3);
			stars[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.start4);
			stars[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.start7);
			stars[3] = BitmapFactory.decodeResource(getResources(),
					R.drawable.start71);
			stars[4] = BitmapFactory.decodeResource(getResources(),
					R.drawable.start8);
			stars[5] = BitmapFactory.decodeResource(getResources(),
					R.drawable.start82);

			diyaBig = BitmapFactory.decodeResource(getResources(),
					R.drawable.diya1);
			diyaBig1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.diya1_);
			wall_ = BitmapFactory.decodeResource(getResources(),
					R.drawable.matawall);

			point1 = new ArrayList<DiwaliWallPaperNext.Point>();

			int x = newWidht;
			int y = newHeight;

			// Gives 10 points at 20 px spacing, or 8 on narrow displays. Because (i+1)%2==0 holds
			// for odd i, the row alternates lamp, star.
			int end = MAX_X / 20;

			for (int i = 0; i < end; i++) {
				point1.add(new Point(x + (i * 20), y, ((i + 1) % 2) == 0));

			}
			x = newWidht + MAX_X1;
			y = newHeight;
			point3 = new ArrayList<DiwaliWallPaperNext.Point>();
			for (int i = 0; i < end; i++) {
				point3.add(new Point(x + (i * 20), y, ((i + 1) % 2) == 0));

			}

			// MAX_X1-MAX_X is 100 in both layouts, so end1 is 2. point2 therefore gets two rising
			// points, a peak 60 px up and two falling points: five in all, which the fixed count
			// of 5 in draw relies on.
			int end1 = (MAX_X1 - MAX_X) / 40;
			point2 = new ArrayList<DiwaliWallPaperNext.Point>();

			int i = 1;
			for (; i <= end1; i++) {
				point2.add(new Point(newWidht + MAX_X + (i * 20), y - (i * 20),
						true));

			}
			point2.add(new Point(newWidht + MAX_X + (i * 20), y - (i * 20),
					true));

			// i carries on from the peak, so x keeps advancing 20 px while j brings y back down.
			for (int j = end1; j >= 1; j--) {
				i++;
				point2.add(new Point(newWidht + (i * 20) + MAX_X, y - (j * 20),
						true));
			}

			x=newHeight;
			// Starting heights are staggered from 0 to 320 to spread the coins along the fall. Any
			// coin starting at 172 or more resets to the top on its first move.
			points.add(new Point_(0, 0, 5, -1, diya_x, x));
			points.add(new Point_(0, 10, 0, 1, diya_x, x));
			points.add(new Point_(0, 30, 5, -1, diya_x, x));
			points.add(new Point_(0, 50, 5, 1, diya_x, x));
			points.add(new Point_(0, 70, 5, -1, diya_x, x));
			points.add(new Point_(0, 100, 5, 1, diya_x, x));
			points.add(new Point_(0, 110, 0, -1, diya_x, x));
			points.add(new Point_(0, 130, 5, 1, diya_x, x));
			points.add(new Point_(0, 150, 5, -1, diya_x, x));
			points.add(new Point_(0, 160, 5, 1, diya_x, x));
			points.add(new Point_(0, 180, 5, -1, diya_x, x));
			points.add(new Point_(0, 210, 0, 1, diya_x, x));
			points.add(new Point_(0, 210, 5, -1, diya_x, x));
			points.add(new Point_(0, 230, 5, 1, diya_x, x));
			points.add(new Point_(0, 250, 5, -1, diya_x, x));
			points.add(new Point_(0, 270, 5, 1, diya_x, x));
			points.add(new Point_(0, 290, 0, -1, diya_x, x));
			points.add(new Point_(0, 300, 5, 1, diya_x, x));
			points.add(new Point_(0, 320, 5, -1, diya_x, x));
			points.add(new Point_(0, 320, 5, 1, diya_x, x));
			
			
			// Draws one frame at once, but visible is still false here, so draw does not
			// reschedule; the loop only starts once onVisibilityChanged reports visible.
			handler.post(drawRunner);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				handler.post(drawRunner);
			} else {
				// Dropping the pending frame stops all drawing while the wallpaper is hidden.
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			Bitmap diya_;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					c.drawColor(Color.BLACK);
					c.drawBitmap(wall, 0, 0, null);
					int x = point1.get(0).getX();

					// The first top point's x rises by one each frame, and the wrap spans an odd
					// 199 or 159 steps, so this parity changes every frame and the two big lamp
					// images alternate.
					int k = ((x + 1) % 2);
					diya_ = k == 0 ? diyaBig : diyaBig1;
					c.drawBitmap(diya_, newWidht - 20, newHeight + MAX_X, null);

					c.drawBitmap(wall_, newWidht + WALl_X, newHeight + WALl_Y,
							null);
					diya_ = k == 0 ? diyaBig : diyaBig1;

					c.drawBitmap(diya_, newWidht + MAX_WIDHT - 70, newHeight
							+ MAX_X, null);

					int size = point1.size();
					for (int i = 0; i < size; i++) {
						Point p = point1.get(i);
						x = p.getX() + 1;
						// Sends a point back to the row start once it reaches MAX_X past the frame
						// origin, so the row scrolls without end inside that band.
						if (x >= newWidht + MAX_X) {
							p.setX(newWidht);

						} else {
							p.setX(x);
						}

						c.drawBitmap(p.isStar ? randomStar(2, 3) : diya,
								p.getX(), p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(2, 3) : diya,
								p.getX(), p.getY() + MAX_WIDHT, null);
						// Reuses the point's horizontal offset as a vertical one to run copies
						// down the left and right frame edges. A point at newWidht+40 puts its
						// copies 40 px below the frame top.
						c.drawBitmap(p.isStar ? randomStar(2, 3) : diya,
								newWidht, p.getX() - newWidht + newHeight, null);
						c.drawBitmap(p.isStar ? randomStar(2, 3) : diya,
								newWidht + MAX_WIDHT, p.getX() - newWidht
										+ newHeight, null);

					}

					// Stamps each peak point eight times, each with its own random star: once in
					// place, four times sideways at -155, -80, +80 and +150, and three times above
					// it.
					for (int i = 0; i < 5; i++) {
						Point p = point2.get(i);

						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX(), p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX() - 80, p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX() + 80, p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX() - 155, p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX() + 150, p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX() - 45, p.getY() - 45, null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya,
								p.getX() + 45, p.getY() - 45, null);
						c.drawBitmap(p.isStar ? randomStar(0, 5) : diya, p.getX(),
								p.getY() - 90, null);
					}
					int size3 = point3.size();
					for (int i = 0; i < size3; i++) {
						Point p = point3.get(i);
						x = p.getX() + 1;
						// Sends the right row back to MAX_X1 once it reaches the frame's right
						// edge.
						if (x >= newWidht + MAX_WIDHT) {
							p.setX(newWidht + MAX_X1);

						} else {
							p.setX(x);
						}

						c.drawBitmap(p.isStar ? randomStar(0, 1) : diya, p.getX(),
								p.getY(), null);
						c.drawBitmap(p.isStar ? randomStar(0, 1) : diya, p.getX(),
								p.getY() + MAX_WIDHT, null);
						c.drawBitmap(p.isStar ? randomStar(0, 1) : diya, newWidht,
								p.getX() - newWidht + newHeight, null);
						c.drawBitmap(p.isStar ? randomStar(0, 1) : diya,
								newWidht + MAX_WIDHT, p.getX() - newWidht
										+ newHeight, null);

					}
					
					// Moves the coins before they are drawn, so this frame shows their new
					// positions.
					moveCoins();
					
					c.drawBitmap(potali, coin_x - 80, coin_y+255, null);
					for (int i = 0; i < 20; i++) {
						Point_ p1 = points.get(i);
						c.drawBitmap(coin, p1.getX() + coin_x, p1.getY()
								+ coin_y+125, null);
						
						// Negating y makes these side stars rise while the coins fall. One set
						// sits at the left edge and a mirrored set sits 70 px in from the right
						// edge of the screen.
						c.drawBitmap(randomStar(0, 5), p1.getX()+10, -p1.getY()
								+coin_y+400, null);
						c.drawBitmap(randomStar(0, 5), p1.getX()+screenwidth-70, -p1.getY()
								+coin_y+400, null);
					}
					c.drawBitmap(gajar, -35, coin_y+400, null);
					c.drawBitmap(gajar, screenwidth-110, coin_y+400, null);

				}

			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}

			// Reschedule the next redraw
			handler.removeCallbacks(drawRunner);
			// Reschedules only while visible. The removal above leaves at most one pending frame
			// even if onVisibilityChanged has posted one too.
			if (visible) {
				handler.postDelayed(drawRunner, 2);
			}
		}
		
		/**
		 * Moves each falling coin down by 3 and swings it sideways along a
		 * curve; a coin that reaches the bottom starts again at the top.
		 */
		private void moveCoins(){
			for (int i = 0; i < 20; i++) {

				Point_ p = points.get(i);
				int y1 = p.getY();
				y1 = y1 + 3;
				if(y1 <175){
					// The product angle*y1 is an int that is divided by the double SIN. For angle
					// 5 and sighn -1, y1 = 3 gives sqrt(15/0.650), about 4.8, so x becomes -4, and
					// x reaches -36 at y1 = 174. The next step makes y1 177, which sends the coin
					// back to (0, 0).
					int x1 = (int) Math.sqrt(p.getAngle()*y1/SIN);
					x1=p.getSighn()*x1;
					p.setX(x1);
					p.setY(y1);
				}else{
					p.setX(0);
					p.setY(0);
				}
			}
		}
		

		/**
		 * Picks stars[min..max] with both ends included, so max must not exceed 5, the last index
		 * of stars.
		 */
		public Bitmap randomStar(int min, int max) {

			// NOTE: Usually this should be a field rather than a method
			// variable so that it is not re-seeded every call.
			Random rand = new Random();

			// nextInt is normally exclusive of the top value,
			// so add 1 to make it inclusive
			int randomNum = rand.nextInt((max - min) + 1) + min;

			return stars[randomNum];
		}

		private void updateMatrix(Point p1, Point p2) {
			int x = p1.getX();
			int y = p1.getY();

			if (x - 300 > 0) {

				if (y <= 282) {
					y++;
				} else if (y >= 342) {
					y--;
				}

			}

			if (x >= 540) {

				p1.setX(160);
			} else {
				p1.setX(x);
			}
			p1.setY(y);

			p2.setStar(p1.isStar);

		}

	}
	

	/**
	 * Anchor of the coin, bag and side-star group, set by the engine constructor from the frame
	 * origin plus the WALl offsets.
	 */
	private int coin_x;
	private int coin_y;
	private int diya_x;

}
