/*
 * Holds one call row as plain fields in the same order as the calls table's columns, so
 * DatabaseHandler can build it from cursor positions 0 to 8 and write it back by id.
 */
package application.hub.mohsin.callrecorder.models;

/**
 * One recorded call, a row of the calls table. type is "Outgoing" or "Incoming"; is_fav is "0" or
 * "1".
 */
public class Contact {

    /**
     * The row's primary key; updateContact matches on it, so it must come from a row that was read
     * from the table.
     */
    int id;
    String contact, phone, type, contact_id, date, is_fav, audio, profile_pic;

    public Contact(int id, String contact, String phone, String type, String contact_id, String date,
                   String is_fav, String audio, String profile_pic) {
        this.id = id;
        this.contact = contact;
        this.phone = phone;
        this.type = type;
        this.contact_id = contact_id;
        this.date = date;
        this.is_fav = is_fav;
        this.audio = audio;
        this.profile_pic = profile_pic;
    }

    public int getID() {
        return id;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getDate() {
        return date;
    }

    public String getIs_fav() {
        return is_fav;
    }

    /**
     * is_fav is the only field that can change after construction; updateContact writes every
     * field back, so the other saved values are the ones first read in.
     */
    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public String getAudio() {
        return audio;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}
