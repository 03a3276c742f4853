/*
 * Empty type used as the element class when the favorite3 list is decoded.
 */
package com.mirolix.jirehjing208.entity;

public class BrowseScenicSpotVOEntity {
}
