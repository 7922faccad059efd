package com.jalretor.akte.uploadpic.duo.util;

import java.io.Serializable;

/**
 * 相册里的一张图片
 */
public class ImageItem implements Serializable {
}
