/*
 * Plain holders for the rows that screens parse from server JSON and hand to list adapters. The
 * outer class and each of the six nested classes keep only String fields, each with a getter and
 * setter, and no logic, so values such as prices or quantities stay as text and any conversion is
 * the caller's job. Every field is null until its setter runs.
 */
package com.belravia.services.Modal;

/**
 * A product category of the landing grid; the nested classes are the rows of the other lists.
 */
public class CustomModal {
    /**
     * The image is kept exactly as set; this class adds no prefix to it.
     */
    private String id, title, image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    /**
     * One product in a shop list; price and discount are strings, so any formatting or arithmetic
     * happens where they are read.
     */
    public static class ShopList {
        private String id, productName, price, discount, shortDescription, images;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getProductName() { return productName; }
        public void setProductName(String productName) { this.productName = productName; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public String getShortDescription() { return shortDescription; }
        public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }
        /**
         * The image accessors are spelled getimages and setimages in lower case, unlike the other
         * getters, and callers must use those exact names.
         */
        public String getimages() { return images; }
        public void setimages(String images) { this.images = images; }
    }

    /**
     * One contact message row, every field held as the text it was set to; the timestamp accessors
     * are getupdateon and setupdateon in lower case.
     */
    public static class GetContectUS {
        private String id, msg, requrest, amsg, updateon, addon;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getRequrest() { return requrest; }
        public void setRequrest(String requrest) { this.requrest = requrest; }
        public String getAmsg() { return amsg; }
        public void setAmsg(String amsg) { this.amsg = amsg; }
        public String getupdateon() { return updateon; }
        public void setupdateon(String updateon) { this.updateon = updateon; }
        public String getAddon() { return addon; }
        public void setAddon(String addon) { this.addon = addon; }
    }

    /**
     * One product request; quantity, both prices and the status and accepted fields are plain
     * strings rather than numbers or enums, so comparisons are by text.
     */
    public static class ProductRequrest {
        private String id, invoice, productId, requrestStatus, addon, qty, fixPrice, subPrice, msgFrom, acceptedReq;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getInvoice() { return invoice; }
        public void setInvoice(String invoice) { this.invoice = invoice; }
        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public String getRequrestStatus() { return requrestStatus; }
        public void setRequrestStatus(String requrestStatus) { this.requrestStatus = requrestStatus; }
        public String getAddon() { return addon; }
        public void setAddon(String addon) { this.addon = addon; }
        public String getQty() { return qty; }
        public void setQty(String qty) { this.qty = qty; }
        public String getFixPrice() { return fixPrice; }
        public void setFixPrice(String fixPrice) { this.fixPrice = fixPrice; }
        public String getSubPrice() { return subPrice; }
        public void setSubPrice(String subPrice) { this.subPrice = subPrice; }
        public String getMsgFrom() { return msgFrom; }
        public void setMsgFrom(String msgFrom) { this.msgFrom = msgFrom; }
        public String getAcceptedReq() { return acceptedReq; }
        public void setAcceptedReq(String acceptedReq) { this.acceptedReq = acceptedReq; }
    }

    /**
     * One complaint row; the password field is a String like the rest and is returned exactly as
     * set.
     */
    public static class GETCOMPLAIN {
        private String id, msg, complainType, handleId, status, addon, password;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getComplainType() { return complainType; }
        public void setComplainType(String complainType) { this.complainType = complainType; }
        public String getHandleId() { return handleId; }
        public void setHandleId(String handleId) { this.handleId = handleId; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getAddon() { return addon; }
        public void setAddon(String addon) { this.addon = addon; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
    }

    /**
     * The name accessors are getname and setname in lower case, unlike the other accessors in this
     * class.
     */
    public static class ComplainProvider {
        private String addon, msg, name, status, userId;

        public String getAddon() { return addon; }
        public void setAddon(String addon) { this.addon = addon; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getname() { return name; }
        public void setname(String name) { this.name = name; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
    }

    /**
     * Filled by Notifications: title and description straight from the JSON row, images already
     * joined to the Url.NOTIFICATION prefix.
     */
    public static class Notification {
        private String title, description, images;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getImages() { return images; }
        public void setImages(String images) { this.images = images; }
    }
}
