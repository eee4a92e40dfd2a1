package com.daltevex.high_d.tablelens

/**
 * The rows and columns a table lens shows.
 */
interface TableLensModel<Row, Column>
