package com.landeza.giftools;

/**
 * 找不到编码器
 */
public class EncoderNotFoundException extends Exception {
}
