/*
 * Empty common supertype for model classes, letting loaders deliver lists typed by it.
 */
package com.learn.language.model;

public class BaseModel {
}
