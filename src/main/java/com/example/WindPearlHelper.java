/*
 * Gives the whole program one shared SLF4J logger, named windpearlhelper.
 */
package com.example;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindPearlHelper {
    public static final Logger LOGGER = LoggerFactory.getLogger("windpearlhelper");
}
