/*
 * Extends CommonBean with one Serializable payload, a ClientInfo holding client and plateform
 * strings, read and written through plain accessors.
 */
package com.lantedor.littacoach.model.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

public class UserClientResult extends CommonBean implements Serializable {

  private ClientInfo data;

  public ClientInfo getData() {
    return data;
  }

  public void setData(ClientInfo data) {
    this.data = data;
  }

  /**
   * Must stay Serializable, since serializing a UserClientResult whose data is non-null would
   * otherwise throw NotSerializableException.
   */
  public static class ClientInfo implements Serializable {

    private String client;
    private String plateform;

    public String getClient() {
      return client;
    }

    public String getPlateform() {
      return plateform;
    }

    public void setClient(String client) {
      this.client = client;
    }

    public void setPlateform(String plateform) {
      this.plateform = plateform;
    }
  }


}
