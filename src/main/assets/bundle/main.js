// The packaged JS bundle, copied into the files folder on the first start.
AppRegistry.registerComponent('ReUp', () => ReUp);
