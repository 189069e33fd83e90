/*
 * Maps the links reply. data groups three lists of typed entries (links, websites and PDFs), the
 * statement e-mail and rep_flag under their JSON names, and a representatives object with an
 * e-mail and a phone. All three list types share Entry's type, title and link, and differ only by
 * class. Each list therefore keeps its own element type, while code such as WebsiteAdapter reads
 * title and link the same way.
 */
package com.selravex.quickb2b.helper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the links call: social links, websites, PDFs, the statement e-mail and the account
 * manager.
 */
public class LinksModel extends BaseView {
    /**
     * Stays null when the reply has no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Link> links;
        private ArrayList<Website> websites;
        private ArrayList<Pdf> pdf;
        @SerializedName("statement_email")
        private String statementEmail;
        @SerializedName("rep_flag")
        private int repFlag;
        private Representatives representatives;

        public ArrayList<Link> getLinks() {
            return links;
        }

        public ArrayList<Website> getWebsites() {
            return websites;
        }

        public ArrayList<Pdf> getPdf() {
            return pdf;
        }

        public String getStatementEmail() {
            return statementEmail;
        }

        public int getRepFlag() {
            return repFlag;
        }

        public Representatives getRepresentatives() {
            return representatives;
        }

        /**
         * Fields common to every list entry; the empty subclasses below only keep the three lists'
         * element types apart.
         */
        public static class Entry {
            private String type;
            private String title;
            private String link;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }
        }

        public static class Link extends Entry {
        }

        public static class Website extends Entry {
        }

        public static class Pdf extends Entry {
        }

        /**
         * Contact e-mail and phone; null if the reply omits this object.
         */
        public static class Representatives {
            private String email;
            private String phone;

            public String getEmail() {
                return email;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
