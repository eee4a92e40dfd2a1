package com.daltevex.license

/**
 * The licence a view is given.
 */
interface LicenseModel
