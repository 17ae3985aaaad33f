/*
 * Returns the data attribute of the first txt element in an XML chat string, using one lazily
 * created pull parser that every call shares. setInput resets the parser for each string. The
 * result is null if the document ends first or the attribute is absent.
 */
package com.yy.mshowpro.live.room.chat

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

object ChatTextParser {
    private val xmlParser : XmlPullParser by lazy {
        XmlPullParserFactory.newInstance().newPullParser()
    }

    fun parseText(xml: String): String? {
        xmlParser.setInput(StringReader(xml))
        var eventType = xmlParser.eventType
        while (true) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (xmlParser.name == "txt") {
                        return xmlParser.getAttributeValue(null, "data")
                    }
                }
                XmlPullParser.END_DOCUMENT -> return null
            }
            // Malformed XML makes next throw.
            eventType = xmlParser.next()
        }
    }
}
