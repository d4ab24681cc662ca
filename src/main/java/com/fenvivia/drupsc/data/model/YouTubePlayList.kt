/*
 * Named ArrayList of YouTubePlayListItem whose overrides only forward to ArrayList, so it behaves
 * exactly like a plain ArrayList.
 */
package com.fenvivia.drupsc.data.model

class YouTubePlayList : java.util.ArrayList<YouTubePlayListItem>() {
  override fun contains(element: YouTubePlayListItem): Boolean {
    return super.contains(element)
  }

  override val size: Int
    get() = super.size

  override fun indexOf(element: YouTubePlayListItem): Int {
    return super.indexOf(element)
  }

  override fun lastIndexOf(element: YouTubePlayListItem): Int {
    return super.lastIndexOf(element)
  }

  override fun remove(element: YouTubePlayListItem): Boolean {
    return super.remove(element)
  }

  /**
   * Throws IndexOutOfBoundsException for any index outside 0 until size, just as ArrayList does.
   */
  override fun removeAt(index: Int): YouTubePlayListItem {
    return super.removeAt(index)
  }
}
