// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.media;

/** Something a share carries besides its text. */
public interface UMediaObject {
}
