package com.drarotor.core.impl.details;

import org.simpleframework.xml.Root;

/**
 * A related "video" element: title, thumbnail and address, read as a related photo's are.
 */
@Root(name = "video", strict = false)
public class RelatedVideo extends RelatedPhoto {
}
