/*
 * Three integer size levels, numbered 1 to 3, defined as interface constants.
 */
package com.landeza.gifmaker.maker.model;

public interface QualityLevel {
    int SIZE_SMALL = 1;
    int SIZE_MEDIUM = 2;
    int SIZE_LARGE = 3;
}
