/*
 * Downloads an XML feed and rebuilds the shared static ApplicationList.appsList from it as
 * PromoApp entries. The root "apps" start tag starts a fresh list, and each "app" start tag begins
 * a new PromoApp. Its "image", "name" and "url" children fill that PromoApp, with the image
 * downloaded from the tag text, and the "app" end tag appends it. Parsing stops at the end of the
 * document or at the closing root tag, and errors are logged rather than thrown.
 */
package com.midevex.appbackupshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppListXmlParser
{
	private XmlPullParserFactory parserFactory;
	private XmlPullParser parser;
	private URL url;
	private URLConnection connection;
	private InputStreamReader reader;
	private int eventType;
	/**
	 * Set once the closing root tag is seen, so the loop stops even if more of the document
	 * follows.
	 */
	private boolean parsingDone = false;
	private String currentTag;
	private String rootTag;
	private String itemTag;
	private String imageTag;
	private String nameTag;
	private String urlTag;
	/**
	 * PromoApp being filled between an item's start and end tags; null after it has been appended.
	 */
	private PromoApp currentApp;
	
	//Downloads an image from the given address, returns null on failure
	private static Bitmap downloadBitmap(String imageUrl)
	{
		Bitmap bitmap;
		try
		{
			HttpURLConnection imageConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
			imageConnection.setDoInput(true);
			imageConnection.connect();
			// decodeStream also returns null when the data is not a decodable image, so null can
			// mean either kind of failure.
			bitmap = BitmapFactory.decodeStream(imageConnection.getInputStream());
			imageConnection.disconnect();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	public final void parseXmlData(String feedUrl)
	{
		
		try 
		{	
			// Tags are compared with equalsIgnoreCase below, so <App> and <app> both match these
			// names.
			rootTag = "apps";
			itemTag = "app";
			imageTag = "image";
			nameTag = "name";
			urlTag = "url";
			Log.i("Parsing:", "Connecting to website");
			parserFactory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local name without any prefix, which is what
			// the tag names above are compared against.
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
			url = new URL(feedUrl);
			connection = url.openConnection();
			connection.setUseCaches(false);
			// 30 s limit on connecting only; no read timeout is set on the stream.
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);
			Log.i("Parsing:", "start parsing");	
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !parsingDone)
			{
				
				switch (eventType) 
				{
					case XmlPullParser.START_TAG: 
									try
									{
										currentTag = parser.getName();
										if (currentTag.equalsIgnoreCase(rootTag))
										{
											ApplicationList.appsList = new ArrayList<PromoApp>();
										} 
										else if (currentTag.equalsIgnoreCase(itemTag))
										{
											currentApp = new PromoApp();
										}
										else if (currentTag.equalsIgnoreCase(imageTag))
										{
											// nextText leaves the parser on the element's end tag,
											// and the next() at the bottom of the loop steps past
											// it, so END_TAG handling never sees image, name or
											// url. The bitmap download runs inline before parsing
											// continues.
											currentApp.setImage(downloadBitmap(parser.nextText()));
										}
										else if (currentTag.equalsIgnoreCase(nameTag))
										{
											currentApp.setAppName(parser.nextText());
										}
										else if (currentTag.equalsIgnoreCase(urlTag)) 
										{
											currentApp.setAppUrl(parser.nextText());
										}
										break;
									}
									catch(Exception ex)
									{
										// On failure the same tag is handled again, except that an
										// image becomes null; the message is then logged and
										// parsing goes on with the next event.
										if (currentTag.equalsIgnoreCase(rootTag))
										{
											ApplicationList.appsList = new ArrayList<PromoApp>();
											break;
										} 
										else if (currentTag.equalsIgnoreCase(itemTag))
										{
											currentApp = new PromoApp();
										}
										else if (currentTag.equalsIgnoreCase(imageTag))
										{
											currentApp.setImage(null);
										}
										else if (currentTag.equalsIgnoreCase(nameTag))
										{
											currentApp.setAppName(parser.nextText());
										}
										else if (currentTag.equalsIgnoreCase(urlTag)) 
										{
											currentApp.setAppUrl(parser.nextText());
										}
										Log.e("Exception in parsing data", ex.getMessage()); 
										break;
									}
								
					case XmlPullParser.END_TAG: 
												// A START_TAG case always breaks first, so this is
												// reached only for real end tags; if getName is
												// null, currentTag keeps the last start tag's name.
												if (parser.getName()!=null)
												{
													
													currentTag = parser.getName();
												}
									 
												if (currentTag.equalsIgnoreCase(itemTag)) 
												{
													// An item joins the list only on its end tag, so an
													// app element that never closes is not added.
													ApplicationList.appsList.add(currentApp);
													currentApp = null;
													Log.i("Parsing:", String.valueOf(ApplicationList.appsList.size()));
												} 
												else if (currentTag.equalsIgnoreCase(rootTag))
												{
													parsingDone = true;
												}
												break;
					default:break;
				}
				eventType = parser.next();	
				
			}	
			Log.i("Parsing:", "end parsing");
			Log.i("List size:", String.valueOf(ApplicationList.appsList.size()));
		}
		catch (Exception e) 
		{	Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", e.getMessage());
		} 
		finally
		{
			try
			{
				// Runs whether parsing finished, stopped early or failed, so the connection's
				// stream is released in each case.
				if (reader != null) reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
