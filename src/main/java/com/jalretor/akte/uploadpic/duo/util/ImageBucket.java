/*
 * Plain holder for one image group: a count, a name and its ImageItem list.
 */
package com.jalretor.akte.uploadpic.duo.util;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
