package cn.com.elrotor.mobile.versionupdate;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the update check's XML answer: the elements versionCode, versionName, url, description,
 * name, md5, fileName and contentLength, at any depth, into an UpdateInfo (unreadable answers give
 * versionCode "0", which is never an update).
 */
public class UpdateParser {
    public static UpdateInfo parse(InputStream in) {
        UpdateInfo info = new UpdateInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                switch (tag) {
                    case "versionCode": info.versionCode = parser.nextText().trim(); break;
                    case "versionName": info.versionName = parser.nextText().trim(); break;
                    case "url": info.url = parser.nextText().trim(); break;
                    case "description": info.description = parser.nextText(); break;
                    case "name": info.name = parser.nextText().trim(); break;
                    case "md5": info.md5 = parser.nextText().trim(); break;
                    case "fileName": info.fileName = parser.nextText().trim(); break;
                    case "contentLength": info.contentLength = Long.parseLong(parser.nextText().trim()); break;
                    default: break;
                }
            }
        } catch (Exception e) {
            info.versionCode = "0";
        }
        return info;
    }
}
