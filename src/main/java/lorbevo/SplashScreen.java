/*
 * Shows a borderless window holding an image with a few lines of text drawn over it. The
 * constructor loads the image and sizes the window to it while the window is hidden. init centres
 * the window and shows it, paint draws the image and every text field that is not null, and
 * hide(i) closes it after a delay.
 */
package lorbevo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;

// classe permettant de visualiser un "splashscreen"
public class SplashScreen extends Window 
{
	int width = 100;
	int height = 100;
	Image tile = null;
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	String name = "Title";
	String version = "1.00";
	String date = "to day";
	String author = "A. Martin";
	String web = "http://simulateur.example";
	String mail = "auteur@simulateur.example";

	public SplashScreen()
	{
		super(new Frame());
		setVisible(false);
		charge("splash.jpg");
	}

	public SplashScreen(String s)
	{
		super(new Frame());
		setVisible(false);
		charge(s);
	}

	public void set(String name,String version,String date,String author,String web,String mail)
	{
		this.name=name;
		this.date=date;
		this.version=version;
		this.author=author;
		this.web=web;
		this.mail=mail;
	}

	private void charge(String s)
	{
		MediaTracker trk = new MediaTracker(this);
		tile = toolkit.getImage(s);
		if ( tile != null )
		{
			trk.addImage(tile,0);
			// Waiting on the tracker lets the image finish loading, so getWidth and getHeight
			// return real sizes instead of -1. An interrupted wait is ignored.
			try { trk.waitForID(0); } catch(InterruptedException e) {}
			setSize(tile.getWidth(this),tile.getHeight(this));
		}
	}

	public void run()
	{
		init();
	}

	public void init()
	{
		// Centre la fenetre sur l'ecran
		Dimension dS = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dL = getSize();
		// Clamps the size to the screen, then centres the window: a 400x300 image on a 1920x1080
		// screen is placed at (760, 390).
		if ( dL.width > dS.width )
			dL.width = dS.width;
		if ( dL.height > dS.height )
			dL.height = dS.height;
		setLocation((dS.width-dL.width)/2,(dS.height - dL.height)/2);

		if(tile != null)
			setVisible(true);
	}

	public void hide(int i)
	{
		// Blocks the calling thread for i seconds before hiding the window.
		try{Thread.sleep(i*1000);}catch(Exception e){}
		setVisible(false);
	}

	public void paint(Graphics g)
	{
		int y = 0;
		int interligne=10;

		if(tile != null)
			g.drawImage(tile,0,y,getBackground(),this);

		int DeltaX=50;

		g.setColor(Color.white);
		int Y=240;
		int X=20;
		g.setFont(new Font("Arial", Font.PLAIN, 10));
		if(version != null)
		{
			g.drawString("Version",X,Y);
			g.drawString(version,X+DeltaX,Y);
			Y+=interligne;
		}
		if(date != null)
		{
			g.drawString("Date",X,Y);
			g.drawString(date,X+DeltaX,Y);
			Y+=interligne;
		}
		if(author != null)
		{
			g.drawString("Author",X,Y);
			g.drawString(author,X+DeltaX,Y);
			Y+=interligne;
		}
		if(web != null)
		{
			g.drawString("Url",X,Y);
			g.drawString(web,X+DeltaX,Y);
			Y+=interligne;
		}
		if(mail != null)
		{
			g.drawString("E-Mail",X,Y);
			g.drawString(mail,X+DeltaX,Y);
			Y+=interligne;
		}
	}
}
