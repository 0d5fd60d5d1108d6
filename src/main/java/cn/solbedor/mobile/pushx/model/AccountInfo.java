/*
 * A plain bean whose getters and setters let the account object from JS be mapped onto its two
 * fields; accountType stays 0 and accountName null until they are set.
 */
package cn.solbedor.mobile.pushx.model;

/**
 * A JS account: {accountType, accountName}.
 */
public class AccountInfo {
  private int accountType;
  private String accountName;

  public int getAccountType() {
    return accountType;
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }
}
