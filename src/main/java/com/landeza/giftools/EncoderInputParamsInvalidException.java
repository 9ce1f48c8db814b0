package com.landeza.giftools;

/**
 * 编码参数不对
 */
public class EncoderInputParamsInvalidException extends Exception {
}
