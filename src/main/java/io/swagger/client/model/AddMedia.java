/*
 * A Serializable model with no fields; its serialVersionUID is fixed at 1.
 */
package io.swagger.client.model;

import java.io.Serializable;

public class AddMedia implements Serializable {
  private static final long serialVersionUID = 1L;
}
