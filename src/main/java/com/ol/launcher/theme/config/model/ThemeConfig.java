package com.ol.launcher.theme.config.model;

/** The settings that a theme brings besides its icons; ThemeIconResolver keeps one, no member is read. */
public class ThemeConfig {
}
