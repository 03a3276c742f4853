/*
 * Names matched through name() against LoginData's features list.
 */
package com.mirolix.jirehjing208.net.constants;

public enum FeatureEnum {
    MAP_VR
}
