// Stand-in for the Alberen ad SDK's VAST parser (vendor code, not served): reads a VAST 1.x or 2.0 answer into AlberenConstants' creative lists.
package alberen.sdk;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VASTXmlParser {

    public VASTXmlParser(String xml, String version) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            String wrapper = text(doc, version.startsWith("1") ? "VASTAdTagURL" : "VASTAdTagURI");
            AlberenConstants.isWrapper = wrapper.length() > 0;
            AlberenConstants.strWrapperUrl = wrapper;
            NodeList media = doc.getElementsByTagName("MediaFile");
            if (media.getLength() > 0) {
                AlberenConstants.vBannerURL.add(media.item(0).getTextContent().trim());
                AlberenConstants.vHeight.add(((Element) media.item(0)).getAttribute("height"));
                AlberenConstants.vType.add("video");
                AlberenConstants.vLogURL.add(or(text(doc, "Impression")));
                AlberenConstants.vClickURL.add(or(text(doc, "ClickThrough")));
                AlberenConstants.vClickTrackURL.add(or(text(doc, "ClickTracking")));
                AlberenConstants.vVidTrack.add("na");
                AlberenConstants.vdTrackStartURLs.add(or(event(doc, "start")));
                AlberenConstants.vdTrackFirstQUrls.add(or(event(doc, "firstQuartile")));
                AlberenConstants.vdTrackMidPointUrls.add(or(event(doc, "midpoint")));
                AlberenConstants.vdTrackSecondQUrls.add(or(event(doc, "thirdQuartile")));
                AlberenConstants.vdTrackCompleteUrls.add(or(event(doc, "complete")));
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "VASTXmlParser()", "", "", "", "", "VASTXmlParser", 0);
        }
    }

    private static String or(String value) {
        return value.length() > 0 ? value : "na";
    }

    private static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    private static String event(Document doc, String name) {
        NodeList nodes = doc.getElementsByTagName("Tracking");
        for (int i = 0; i < nodes.getLength(); i++) {
            if (name.equals(((Element) nodes.item(i)).getAttribute("event"))) {
                return nodes.item(i).getTextContent().trim();
            }
        }
        return "";
    }
}
