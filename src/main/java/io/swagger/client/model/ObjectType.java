package io.swagger.client.model;

/**
 * Kind of object a media upload belongs to.
 */
public enum ObjectType {
  CHAT
}
