package com.example.xixincontract.bean;

/** EventBus event: a package was bought, so the lists of packages are loaded again. */
public class UpdatePackageListEvent {
}
