package org.welnetro.sanskritdhatubodh;

/**
 * One row of the dhatu list: id is the index of the dhatu's first question.
 */
public class DhatuObj {
    public int id;
    public String dhatu;

    public DhatuObj(int id, String dhatu) {
        this.id = id;
        this.dhatu = dhatu;
    }
}
