package com.zallazo.sdk;

/**
 * One channel product, handed to the game through onProductQueryResult.
 */
public class ProductQueryResult {
}
