package com.lorrevan.manager.poi.image;

// the list icons' loader, under the business screen's name
public class POIBusinessDetailsImageManager extends POIListIconImageManger {
}
