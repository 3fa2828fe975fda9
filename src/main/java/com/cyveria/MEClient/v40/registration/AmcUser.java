/*
 * Keeps a user's email, id and contact details, and builds the contact for the user on request.
 * configure first makes sure a default contact exists, then hands the names and phone to
 * AmcContact.configure.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

public class AmcUser {
  private AmcContact contact;
  private String email;
  private UUID id;

  @Override
  public String toString() {
    StringBuilder sb =
        new StringBuilder()
            .append("\nAmcUser-Email: ")
            .append(email)
            .append("\nAmcUser-Id: ")
            .append(id != null ? id.toString() : "Null");
    // A missing contact prints as "Null" rather than failing.
    if (contact != null) {
      sb.append(contact.toString());
    } else {
      sb.append("\nAmcUser-Contact: Null");
    }
    return sb.toString();
  }

  public AmcContact getContact() {
    return contact;
  }

  public void setContact(AmcContact contact) {
    this.contact = contact;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public static void configure(
          AmcUser user, String firstname, String lastname, String nick, String phoned) {
    // Creates the default contact only when none exists, so an existing contact is reconfigured in
    // place rather than replaced.
    if (user.contact == null) {
      user.contact = AmcContact.newDefaultInstance();
    }
    AmcContact.configure(user, firstname, lastname, nick, phoned);
  }
}
